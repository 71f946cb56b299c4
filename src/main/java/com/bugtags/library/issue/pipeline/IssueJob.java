/*
 * Base for one step in an issue's upload chain. Each job knows the JobAssigner that owns it and
 * can be marked skipped. It reports its result through JobCallback, and JobStartListener is told
 * when it begins.
 */
package com.bugtags.library.issue.pipeline;

public abstract class IssueJob {
    private JobAssigner assigner;
    /**
     * Subclasses check this in execute; ImageUploadJob does nothing when it is set.
     */
    private boolean skipped;

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public IssueJob(JobAssigner assigner) {
        this.assigner = assigner;
    }

    public JobAssigner getAssigner() {
        return assigner;
    }

    /**
     * Implementations must call exactly one of the JobCallback methods when done, since
     * IssueSender only moves on from those calls.
     */
    abstract public void execute(JobCallback callback);

    public interface JobCallback {
        void onJobSuccess(IssueJob job);

        void onJobFailure(IssueJob job);
    }

    public interface JobStartListener {
        void onJobStart(IssueJob job);
    }
}
