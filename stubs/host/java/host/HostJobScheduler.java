/*
 * Part of the host stand-in (see Host): Robolectric's JobScheduler only records jobs, so this
 * shadow also keeps the work enqueued for a JobIntentService, which the host then runs.
 */
package host;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class HostJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    public static final Queue<Map.Entry<String, Intent>> WORK = new ConcurrentLinkedQueue<>();

    @Override
    @Implementation
    public int enqueue(JobInfo job, JobWorkItem work) {
        WORK.add(new AbstractMap.SimpleEntry<>(job.getService().getClassName(), work.getIntent()));
        return super.enqueue(job, work);
    }
}
