/*
 * Serves two roles. logEvent routes a message and its arguments to one channel of the log object
 * reached through owner. zza loads a table of flag overrides from a private file and keeps the
 * first stored result in the static u4_2.a, behind a lock on u4_2.class. owner must be an n3_2 for
 * logEvent and a Context for zza, so an instance can only use the method that matches its owner.
 */
package app.bindings;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;

import androidx.collection.ArrayMap;

import com.google.android.gms.internal.measurement.f5_2;
import com.google.android.gms.internal.measurement.h5_2;
import com.google.android.gms.internal.measurement.r4_2;
import com.google.android.gms.internal.measurement.u4_2;
import com.google.android.gms.internal.measurement.zzig;
import com.google.android.gms.measurement.internal.l2_2;
import com.google.android.gms.measurement.internal.n2_2;
import com.google.android.gms.measurement.internal.n3_2;
import com.google.android.gms.measurement.internal.u3_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

public final class EventLogger implements h5_2 {
    public final Object owner;

    public EventLogger(Object owner) {
        this.owner = owner;
    }

    /**
     * level is 1-based and picks the channel; primary and fallback matter only for levels 2 and 5.
     * For example, level 5 with primary and fallback both false gives logs.k, while level 3 or any
     * unlisted level such as 7 falls to logs.l.
     */
    public final void logEvent(int level, String message, List args, boolean primary, boolean fallback) {
        n2_2 logs;
        l2_2 channel;

        // Picks the log channel for the 1-based level.
        switch (level - 1) {
            case 0:
                logs = ((n3_2) this.owner).a_6.i;
                u3_2.k(logs);
                channel = logs.m;
                break;
            case 1:
                if (primary) {
                    logs = ((n3_2) this.owner).a_6.i;
                    u3_2.k(logs);
                    channel = logs.g;
                } else if (!fallback) {
                    logs = ((n3_2) this.owner).a_6.i;
                    u3_2.k(logs);
                    channel = logs.h;
                } else {
                    logs = ((n3_2) this.owner).a_6.i;
                    u3_2.k(logs);
                    channel = logs.f;
                }
                break;
            case 3:
                logs = ((n3_2) this.owner).a_6.i;
                u3_2.k(logs);
                channel = logs.n;
                break;
            case 4:
                if (primary) {
                    logs = ((n3_2) this.owner).a_6.i;
                    u3_2.k(logs);
                    channel = logs.j;
                } else if (!fallback) {
                    logs = ((n3_2) this.owner).a_6.i;
                    u3_2.k(logs);
                    channel = logs.k;
                } else {
                    logs = ((n3_2) this.owner).a_6.i;
                    u3_2.k(logs);
                    channel = logs.i;
                }
                break;
            default:
                logs = ((n3_2) this.owner).a_6.i;
                u3_2.k(logs);
                channel = logs.l;
                break;
        }

        // Up to three args are forwarded. With none, or with more than three, only the message is
        // logged and the args are dropped. With one arg, b takes the arg first and the message
        // second.
        switch (args.size()) {
            case 1:
                channel.b(args.get(0), message);
                return;
            case 2:
                channel.c(message, args.get(0), args.get(1));
                return;
            case 3:
                channel.d(message, args.get(0), args.get(1), args.get(2));
                return;
            default:
                channel.a(message);
                return;
        }
    }

    @Override
    public final Object zza() {
        Context context = (Context) this.owner;
        // Reads the static field, which initializes f5_2 first.
        Object flagsMarker = f5_2.f;
        zzig overrides;
        // The whole check-and-load runs under this lock, so concurrent first callers load once and
        // later calls return the stored u4_2.a.
        synchronized (u4_2.class) {
            overrides = u4_2.a;
            if (overrides == null) {
                String buildType = Build.TYPE;
                String buildTags = Build.TAGS;
                // Override files are only read on eng/userdebug builds signed with dev or test keys.
                if (!buildType.equals("eng") && !buildType.equals("userdebug")
                        || !buildTags.contains("dev-keys") && !buildTags.contains("test-keys")) {
                    overrides = zzig.zzc();
                } else {
                    // Reads from device-protected storage, which Android makes available before
                    // the user unlocks the device.
                    if (!context.isDeviceProtectedStorage()) {
                        context = context.createDeviceProtectedStorageContext();
                    }
                    // Disk access is allowed on this thread for the load, and the previous policy
                    // is restored in the finally block even when parsing throws.
                    StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                    try {
                        StrictMode.allowThreadDiskWrites();
                        File candidate = null;
                        try {
                            candidate = new File(context.getDir("phenotype_hermetic", Context.MODE_PRIVATE), "overrides.txt");
                        } catch (RuntimeException e) {
                            // Treated as if there were no overrides file.
                        }
                        // getDir creates the directory if needed. A missing overrides.txt leads to
                        // zzig.zzc(), the same result as a non-debug build.
                        zzig overridesFile = candidate != null && candidate.exists()
                                ? zzig.zzd(candidate)
                                : zzig.zzc();
                        if (!overridesFile.zzb()) {
                            overrides = zzig.zzc();
                        } else {
                            File file = (File) overridesFile.zza();
                            r4_2 loaded;
                            try (BufferedReader reader = new BufferedReader(
                                    new InputStreamReader(new FileInputStream(file)))) {
                                ArrayMap parsed = new ArrayMap<>();
                                HashMap decodedValues = new HashMap<>();
                                // Each line is "<namespace> <flag> <value>", flag and value URI-encoded.
                                String line;
                                while ((line = reader.readLine()) != null) {
                                    // The limit of 3 keeps spaces inside the value: "ns a%20b x y"
                                    // gives namespace "ns", flag "a b" and raw value "x y". Lines
                                    // with fewer than three parts are skipped.
                                    String[] parts = line.split(" ", 3);
                                    if (parts.length != 3) {
                                        continue;
                                    }
                                    String namespace = new String(parts[0]);
                                    String flag = Uri.decode(new String(parts[1]));
                                    // decodedValues maps raw text to decoded text for this file,
                                    // so a repeated raw value is decoded once. A value is cached
                                    // only when its decoded form is under 1024 chars or decode
                                    // returned the very same string object.
                                    String value = (String) decodedValues.get(parts[2]);
                                    if (value == null) {
                                        String rawValue = new String(parts[2]);
                                        value = Uri.decode(rawValue);
                                        if (value.length() < 1024 || value == rawValue) {
                                            decodedValues.put(rawValue, value);
                                        }
                                    }
                                    // Flags are grouped per namespace. A flag repeated within one
                                    // namespace keeps the value from its last line.
                                    if (!parsed.containsKey(namespace)) {
                                        parsed.put(namespace, new ArrayMap<>());
                                    }
                                    ((ArrayMap) parsed.getOrDefault(namespace, null)).put(flag, value);
                                }
                                file.toString();
                                context.getPackageName();
                                loaded = new r4_2(parsed);
                            } catch (IOException e) {
                                // A read failure throws out of zza before u4_2.a is set, so the
                                // next call tries the load again.
                                throw new RuntimeException(e);
                            }
                            overrides = zzig.zzd(loaded);
                        }
                    } finally {
                        StrictMode.setThreadPolicy(policy);
                    }
                }
                // Stored for every later call, including a zzig.zzc() result, so a non-debug build
                // never checks again.
                u4_2.a = overrides;
            }
        }
        return overrides;
    }
}
