/*
 * Specialises the job detail contract: View2 binds WorkDetailContract.View2 to this Presenter,
 * which adds no methods of its own.
 */
package com.obdatix.customer.jobs.job.contract;

public class WorkDetailExtContract {

    public interface View2 extends WorkDetailContract.View2<Presenter> {
    }

    public interface Presenter extends WorkDetailContract.Presenter {
    }
}
