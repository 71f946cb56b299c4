package com.bugtags.library.issue.pipeline;

/**
 * Owner of a series of jobs: gives the next one to run and is told how each went.
 */
public abstract class JobAssigner {

    /**
     * Null when nothing is left to run.
     */
    public abstract IssueJob nextJob();

    /**
     * Told when a job begins; completeJob or failJob tells how it ended.
     */
    public abstract void startJob(IssueJob job);

    public abstract void completeJob(IssueJob job);

    public abstract void failJob(IssueJob job);
}
