package jobs;

import android.content.Context;
import android.util.Log;

import storage.EventStore;
import transport.TransportContext;

/**
 * Stand-in for the transport runtime's platform job scheduler (not served). There is no uploader
 * here, so scheduling only logs the request.
 */
public final class JobSchedulerImpl implements JobScheduler {
    public JobSchedulerImpl(Context context, EventStore eventStore, SchedulerConfig config) {
    }

    @Override
    public void schedule(TransportContext transportContext, int attemptNumber) {
        Log.d("JobSchedulerImpl", "upload of " + transportContext.getBackendName() + " not scheduled (no uploader), attempt " + attemptNumber);
    }
}
