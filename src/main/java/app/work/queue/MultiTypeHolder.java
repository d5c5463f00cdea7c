/*
 * Packs several unrelated roles into one object: the integer type picks the role, and primary and
 * secondary hold that role's state. The roles are a synchronized linked queue of pending items,
 * Room queries and an insert on a work database, a set of DRM sessions sharing one provisioning
 * request, an event interceptor, a lookup in nested string maps, insets bounds, and JSON-quoted
 * name options. Each method casts the two fields to the types its role stored, so calling it on an
 * instance built for another role can throw ClassCastException. The queue methods share the
 * object's monitor, and enqueue wakes threads blocked in take.
 */
package app.work.queue;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.WindowInsetsAnimation;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.work.impl.WorkDatabase_Impl;

import com.airbnb.lottie.c0_2;
import com.google.android.exoplayer2.drm.DefaultDrmSession;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.internal.measurement.zzci;
import com.google.android.gms.internal.measurement.zzo;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzfz;
import com.google.android.gms.measurement.internal.zzgi;
import com.google.android.gms.measurement.internal.zzhi;
import com.google.common.collect.ImmutableList;

import db.MutablePair;

import h.MathUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import o0.Insets;

import okio.Buffer;
import okio.ByteString;
import okio.Options;

import pd.TypedHandle;

import v4.JsonStrings;

import w0.Container;

import app.wrapper2.PendingItem;

import x.SolverVariable;

import y6.RequestTask;

public final class MultiTypeHolder implements zzo, zzhi, DefaultDrmSession.ProvisioningManager {
    // Selects which of the combined roles this instance serves.
    public final int type;
    /**
     * Role state that depends on how the instance was built: queue head, database, session set,
     * pair, copied names, lower insets or solver variable.
     */
    public Object primary;
    /**
     * Second piece of role state: queue tail, entity adapter, session whose provisioning is in
     * flight, pair owner, options, or upper insets.
     */
    public Object secondary;

    /**
     * Type 12 starts with an empty session set, type 13 with a false flag, and type 6 with both
     * fields null; any other type gets a new container plus a handle wrapping it.
     */
    public MultiTypeHolder(int type) {
        this.type = type;

        switch (this.type) {
            case 6:
                break;
            case 12:
                this.primary = new HashSet();
                break;
            case 13:
                this.primary = new AtomicBoolean(false);
                break;
            default:
                this.primary = new Container();
                this.secondary = new TypedHandle(27, (Container) this.primary);
                break;
        }
    }

    /**
     * Secondary comes before primary in this argument list, the reverse of the three-argument
     * constructor.
     */
    public MultiTypeHolder(final int type, final Object secondary, final Object primary, final boolean b) {
        this.type = type;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Primary stays null, so with a null secondary both ends of the queue start empty.
     */
    public MultiTypeHolder(final int type, final Object secondary) {
        this.type = type;
        this.secondary = secondary;
    }

    /**
     * Converts both animation bounds to compat insets, lower into primary and upper into
     * secondary, which the type 4 branch of toString prints.
     */
    public MultiTypeHolder(final WindowInsetsAnimation.Bounds bounds) {
        this.type = 4;
        this.primary = Insets.toCompatInsets(bounds.getLowerBound());
        this.secondary = Insets.toCompatInsets(bounds.getUpperBound());
    }

    /**
     * The database always goes into primary; the adapter's int argument depends on type: 3 for
     * type 1, 6 for type 2, and 1 for any other.
     */
    public MultiTypeHolder(final WorkDatabase_Impl workDatabase_Impl, int type) {
        this.type = type;

        switch (type) {
            case 1:
                this.primary = workDatabase_Impl;
                this.secondary = new EntityAdapter(workDatabase_Impl, 3);
                break;
            case 2:
                this.primary = workDatabase_Impl;
                this.secondary = new EntityAdapter(workDatabase_Impl, 6);
                break;
            default:
                this.primary = workDatabase_Impl;
                this.secondary = new EntityAdapter(workDatabase_Impl, 1);
                break;
        }
    }

    /**
     * The pair starts empty and is filled by attach, which hands back the object given here.
     */
    public MultiTypeHolder(final c0_2 secondary) {
        this.type = 8;
        this.primary = new MutablePair();
        this.secondary = secondary;
    }

    public MultiTypeHolder(final Object o, final int type, final Object secondary) {
        this.type = type;
        this.primary = o;
        this.secondary = secondary;
    }

    // Encodes each name as a JSON string, drops the leading quote and keeps the rest as bytes.
    public static MultiTypeHolder quoteStrings(String... names) {
        try {
            // Nothing below declares IOException; this keeps the catch valid.
            if (false) {
                throw (IOException) null;
            }
            // One slot per name in argument order, so each option index matches the index of its
            // name.
            final ByteString[] quoted = new ByteString[names.length];

            // A single buffer serves every name in turn.
            Buffer buffer = new Buffer();

            for (int i2 = 0; i2 < names.length; ++i2) {

                String input = names[i2];
                // Indexed by character codes below 128; a null entry means the character is kept
                // as it is.
                String[] REPLACEMENT_CHARS = JsonStrings.REPLACEMENT_CHARS;
                buffer.k0(34);
                int length;
                int j;

                // j marks where the run not yet written begins, while k scans ahead for characters
                // that need replacing.
                j = 0;
                int k;
                for (length = input.length(), k = 0; k < length; ++k) {
                    final char char1;
                    char c;
                    String replacement;
                    c = (char1 = input.charAt(k));
                    String s;
                    if ((c < 128)) {
                        s = REPLACEMENT_CHARS[c];
                        if (s == null) {
                            continue;
                        } else {
                            replacement = s;
                        }
                    } else if (char1 == 8232) {
                        replacement = "\\u2028";
                    } else if (char1 == 8233) {
                        replacement = "\\u2029";
                    } else {
                        continue;
                    }

                    if (j < k) {
                        buffer.r0(j, k, input);
                    }
                    buffer.s0(replacement);

                    j = k + 1;
                }
                // Writes what follows the last replacement: "b" in that example, or the whole name
                // when nothing needed replacing.
                if (j < length) {
                    buffer.r0(j, length, input);
                }

                buffer.k0(34);
                buffer.readByte();

                quoted[i2] = buffer.q();
            }

            // Type 3: primary gets a copy of the names array, so later writes by the caller to
            // their array don't reach it, and secondary gets okio Options built from the quoted
            // forms.
            return new MultiTypeHolder(names.clone(), 3, Options.of(quoted));

        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Head and tail must be both null or both set; a head without a tail is rejected rather than
     * relinked. notifyAll wakes threads waiting in take.
     */
    public synchronized void enqueue(final PendingItem item) {
        PendingItem tail = (PendingItem)this.secondary;
        if (tail != null) {
            tail.next = item;
            this.secondary = item;
        } else {
            if ((PendingItem)this.primary != null) {
                throw new IllegalStateException("Head present, but no tail");
            }

            this.secondary = item;
            this.primary = item;
        }
        this.notifyAll();
    }

    /**
     * Returns the first matching row's long column, or null when no row matches or the stored
     * value is NULL; the cursor and query are released in finally even if reading throws.
     */
    public Long getLongPreference(final String s) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.e(1, "SELECT long_value FROM Preference where `key`=?");
        query.bindString(1, s);
        final RoomDatabase db = (WorkDatabase_Impl) this.primary;
        db.b();
        final Cursor cursor = com.bumptech.glide.c_2.A(db, query);
        try {
            Long value;
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                value = cursor.getLong(0);
            } else {
                value = null;
            }
            return value;
        } finally {
            cursor.close();
            query.release();
        }
    }

    public ArrayList getTagsForWorkSpec(final String s) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.e(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
        // A null id is bound as SQL NULL, and since "=" against NULL is never true in SQL, the
        // list then comes back empty.
        if (s == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, s);
        }
        final RoomDatabase db = (WorkDatabase_Impl) this.primary;
        db.b();
        final Cursor cursor = com.bumptech.glide.c_2.A(db, query);
        ArrayList tags;
        try {
            // Sized to the row count; DISTINCT in the query keeps each tag once.
            final ArrayList list = new ArrayList<Object>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
            tags = list;
        } finally {
            cursor.close();
            query.release();
        }
        return tags;
    }

    /**
     * Overwrites both slots on every call, so only the latest pair is kept, and returns the object
     * given to the type 8 constructor.
     */
    public Object attach(Object first, Object second) {
        MutablePair pair = (MutablePair)primary;
        pair.first = first;
        pair.second = second;
        return secondary;
    }

    /**
     * The insert runs after db.c(), and db.q() follows only if it returns normally; db.g() runs in
     * finally either way.
     */
    public void insertInTransaction(final WorkSpecRecord workSpecRecord) {
        final RoomDatabase db = (WorkDatabase_Impl)this.primary;
        db.b();
        db.c();
        try {
            ((EntityAdapter)this.secondary).insert(workSpecRecord);
            db.q();
        } finally {
            db.g();
        }
    }

    /**
     * Returns the head, or null when the queue is empty. When the last item leaves, the tail is
     * cleared too, so enqueue sees an empty queue rather than a stale tail.
     */
    public synchronized PendingItem dequeue() {
        PendingItem head = (PendingItem)this.primary;
        if (head != null) {
            this.primary = head.next;
            if ((PendingItem)this.primary == null) {
                this.secondary = null;
            }
        }
        return head;
    }

    /**
     * Waits at most once, for up to one second, and only if the queue is empty. It then returns
     * null if nothing arrived or another taker got the item first; the wait releases the monitor
     * so enqueue can run meanwhile.
     */
    public synchronized PendingItem take() throws InterruptedException {
        if ((PendingItem)this.primary == null) {
            this.wait(1000L);
        }
        return this.dequeue();
    }

    @Override
    public void interceptEvent(final String s, final String s2, final Bundle bundle, final long n) {
        // Forwards to the binder in primary; a RemoteException is reported through the service in
        // secondary when its field a is non-null, and otherwise dropped.
        try {
            ((zzci)this.primary).zze(s, s2, bundle, n);
        } catch (RemoteException ex) {
            final zzgi zza = ((AppMeasurementDynamiteService)this.secondary).a;
            if (zza != null) {
                zza.zzaz().zzk().zzb("Event interceptor threw exception", ex);
            }
        }
    }

    @Override
    public void onProvisionCompleted() {
        // Clearing the in-flight session first lets a later provisionRequired start a fresh
        // request.
        secondary = null;
        final HashSet primary = (HashSet) this.primary;
        // The set is copied and emptied before the loop, so sessions added while it runs land in
        // the emptied set and wait for the next round; only sessions whose e() is true get
        // a(true).
        ImmutableList copy = ImmutableList.copyOf(primary);
        primary.clear();
        Iterator<DefaultDrmSession> iterator = copy.iterator();
        while (iterator.hasNext()) {
            DefaultDrmSession next = iterator.next();
            if (next.e()) {
                next.a(true);
            }
        }
    }

    @Override
    public void onProvisionError(final Exception exception, final boolean b) {
        // Every waiting session is failed, not only the one that triggered provisioning, with 1
        // passed when b is true and 3 otherwise.
        this.secondary = null;
        final HashSet primary = (HashSet) this.primary;
        final ImmutableList copy = ImmutableList.copyOf(primary);
        primary.clear();
        Iterator<DefaultDrmSession> iterator = copy.iterator();
        while (iterator.hasNext()) {
            final DefaultDrmSession session = iterator.next();
            // Throws NullPointerException on a null entry before c is called.
            session.getClass();
            session.c(exception, b ? 1 : 3);
        }
    }

    @Override
    public void provisionRequired(final DefaultDrmSession session) {
        ((HashSet)this.primary).add(session);
        if ((DefaultDrmSession)this.secondary != null) {
            return;
        }
        this.secondary = session;
        // The request is stored on the session, then posted to the session's handler as message 0
        // with a task holding a new load id, true, the current elapsed realtime and that request.
        session.x = session.b.getProvisionRequest();
        final Handler handler = (Handler)Util.castNonNull(session.r);
        final Object checkNotNull = Assertions.checkNotNull(session.x);
        handler.getClass();
        handler.obtainMessage(0, (Object)new RequestTask(LoadEventInfo.getNewId(), true, SystemClock.elapsedRealtime(), checkNotNull)).sendToTarget();
    }

    @Override
    public String toString() {
        switch (this.type) {
            // Reads strength entries 0 to 8, so the vector must hold at least nine; the loop is
            // skipped when the variable is null.
            case 7: {
                String s = "[ ";
                if ((SolverVariable)this.primary != null) {
                    for (int i = 0; i < 9; ++i) {
                        final StringBuilder obj = MathUtils.newBuilder(s);
                        obj.append(((SolverVariable) this.primary).strengthVector[i]);
                        obj.append(" ");
                        s = obj.toString();
                    }
                }
                final StringBuilder obj2 = MathUtils.newBuilderWith(s, "] ");
                obj2.append((SolverVariable)this.primary);
                return obj2.toString();
            }
            // Serves the role built from WindowInsetsAnimation.Bounds.
            case 4: {
                return "Bounds{lower=" + this.primary + " upper=" + this.secondary + "}";
            }
            default: {
                return super.toString();
            }
        }
    }

    @Override
    public String zza(final String s) {
        // Uses primary as the key into the map held in secondary's field d. The result is null
        // when there is no inner map, when s is absent, or when s maps to null.
        final Map map = (Map)((zzfz)this.secondary).d.get((String) this.primary);
        String string = null;
        if (map == null || !map.containsKey(s)) {
            return null;
        }
        string = (String)map.get(s);
        return string;
    }
}
