/*
 * Contract for a native position source: plan views attach and detach, while start and stop
 * control reporting.
 */
package models;

import contract.FplanViewContract;

/**
 * A native location source (GPS or indoor positioning) that reports to the plan views attached
 * to it.
 */
public interface LocationProvider {
    void attach(FplanViewContract view);

    void removeListener(FplanViewContract view);

    void start();

    void stop();
}
