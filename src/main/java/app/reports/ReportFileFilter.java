/*
 * Filters filenames with one of two static Crashlytics report persistence predicates. Kind 0 uses
 * a and any other kind uses b, with the directory and name passed through unchanged.
 */
package app.reports;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

public final class ReportFileFilter implements FilenameFilter {

    public final int kind;

    public ReportFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File directory, String fileName) {
        switch (kind) {
            case 0:
                return CrashlyticsReportPersistence.a(directory, fileName);
            default:
                return CrashlyticsReportPersistence.b(directory, fileName);
        }
    }
}
