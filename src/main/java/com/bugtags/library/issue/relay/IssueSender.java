/*
 * Runs issue uploads one at a time. Each JobAssigner, such as an Issue, supplies its jobs in
 * order: an ImageUploadJob, if any, then an IssueCreateJob. Assigners wait in a FIFO queue, and
 * running marks that one is in progress. A successful image upload leads straight to the same
 * assigner's next job. A finished create job or any failure moves on to the next queued assigner.
 * The public methods are synchronized on this instance.
 */
package com.bugtags.library.issue.relay;

import com.bugtags.library.issue.pipeline.IssueCreateJob;
import com.bugtags.library.issue.pipeline.IssueJob;
import com.bugtags.library.issue.pipeline.ImageUploadJob;
import com.bugtags.library.issue.pipeline.JobAssigner;
import com.bugtags.library.utils.Logger;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class IssueSender implements IssueJob.JobCallback {
    private BlockingDeque<JobAssigner> pendingQueue;
    private IdleCallback idleCallback;
    private IssueJob.JobCallback jobCallback;
    private IssueJob.JobStartListener startCallback;
    /**
     * True while an assigner's job is in progress; send starts work only when it is false.
     */
    private boolean running;

    public IssueSender() {
        pendingQueue = new LinkedBlockingDeque<JobAssigner>();
    }

    private static class IssueSenderHolder {
        private static final IssueSender INSTANCE = new IssueSender();
    }

    public static IssueSender getInstance() {
        return IssueSenderHolder.INSTANCE;
    }

    public void setIdleCallback(IdleCallback callback) {
        idleCallback = callback;
    }

    public void setJobCallback(IssueJob.JobCallback callback) {
        jobCallback = callback;
    }

    public void setJobStartListener(IssueJob.JobStartListener callback) {
        startCallback = callback;
    }

    public synchronized void send(JobAssigner assigner) {
        Logger.info("In send: ", assigner);
        try {
            pendingQueue.putLast(assigner);
            // Dispatches only when idle; a running assigner picks up the queue when it finishes.
            if (!running) {
                dispatchNext();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void onJobSuccess(IssueJob job) {
        Logger.info("In onJobDone: ", job);
        if (job instanceof ImageUploadJob) {
            JobAssigner assigner = job.getAssigner();
            assigner.completeJob(job);
            if (jobCallback != null) {
                jobCallback.onJobSuccess(job);
            }
            // After an image upload the same assigner continues, typically with its create job.
            runNextJob(assigner);
        } else if (job instanceof IssueCreateJob) {
            job.getAssigner().completeJob(job);
            if (idleCallback != null) {
                // Called after every successful create job, even when more assigners are still
                // queued.
                idleCallback.onIdle();
            }
            if (jobCallback != null) {
                jobCallback.onJobSuccess(job);
            }
            dispatchNext();
        }
    }

    @Override
    public synchronized void onJobFailure(IssueJob job) {
        if (job instanceof ImageUploadJob || job instanceof IssueCreateJob) {
            // A failed job ends its assigner's turn; remaining jobs of that assigner are not run
            // and the queue moves on.
            job.getAssigner().failJob(job);
        }
        if (jobCallback != null) {
            jobCallback.onJobFailure(job);
        }
        dispatchNext();
    }

    private void dispatchNext() {
        JobAssigner assigner;
        Logger.info("In nextAssigner");
        assigner = pendingQueue.pollFirst();
        if (assigner != null) {
            running = true;
            // If this assigner has no job, runNextJob clears running without polling again; the
            // queue then waits for the next send or job result.
            runNextJob(assigner);
        } else {
            running = false;
        }
    }

    private void runNextJob(JobAssigner assigner) {
        IssueJob job = assigner.nextJob();
        Logger.debug("In nextJob: ", job);
        if (job != null) {
            assigner.startJob(job);
            if (startCallback != null) {
                startCallback.onJobStart(job);
            }
            // The job is started while this lock is held.
            job.execute(this);
        } else {
            running = false;
        }
    }

    public interface IdleCallback {
        void onIdle();
    }
}
