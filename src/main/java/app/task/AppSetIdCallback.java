/*
 * Receives the result of an app set ID request and completes the stored task with it. TaskUtil
 * gives the task the AppSetIdInfo when the status succeeds, or an ApiException when it fails.
 */
package app.task;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.appset.zzc;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.appset.zze;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class AppSetIdCallback extends zze {
    public final TaskCompletionSource taskCompletionSource;
    public AppSetIdCallback(TaskCompletionSource taskCompletionSource){
        super();
        this.taskCompletionSource = taskCompletionSource;
    }
    @Override
    public final void zzb(Status status, zzc idResult) {
        TaskCompletionSource setResult = this.taskCompletionSource;
        AppSetIdInfo appSetIdInfo = null;
        if (idResult != null){
            // The values are passed as zzb() then zza(). A null idResult leaves appSetIdInfo null,
            // and that null is what the task receives on success.
            appSetIdInfo = new AppSetIdInfo(idResult.zzb(), idResult.zza());
        }
        TaskUtil.setResultOrApiException(status, appSetIdInfo, setResult);
    }
}
