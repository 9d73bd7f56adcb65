/*
 * Picks step peaks from a queue of DataPoints. Each point is added to rolling score and magnitude
 * windows, and points that stand out against those windows are copied to the output queue.
 * process() drains the input queue completely on each call.
 */
package net.pelvevik.stepcounter;

import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;

import java.util.List;

public class DetectionStage {

    private static final int SCORE_WINDOW_SIZE = 160;
    private static final int MAGNITUDE_WINDOW_SIZE = 80;

    private static final float THRESHOLD = 1.2f;
    private static final float STD_THRESHOLD = 0.3f;


    private final List<DataPoint> inputQueue;
    private final List<DataPoint> outputQueue;

    public DetectionStage(List<DataPoint> inputQueue, List<DataPoint> outputQueue) {
        this.inputQueue = inputQueue;
        this.outputQueue = outputQueue;
    }

    private int count = 0;

    /**
     * The windows keep only the last 160 scores and the last 80 magnitudes.
     */
    private final DescriptiveStatistics scoreWindow = new DescriptiveStatistics(SCORE_WINDOW_SIZE);
    private final DescriptiveStatistics magnitudeWindow = new DescriptiveStatistics(MAGNITUDE_WINDOW_SIZE);

    public void process() {
        while (!inputQueue.isEmpty()) {
            DataPoint dataPoint = inputQueue.remove(0);
            // Null entries are dropped without counting toward the 15-point warm-up.
            if (dataPoint == null) {
                continue;
            }

            count++;

            scoreWindow.addValue(dataPoint.getScore());
            magnitudeWindow.addValue(dataPoint.getMagnitude());

            // The current point is already in the windows and counts in its own mean. Example: a
            // mean of 0.5 and a deviation of 0.2 need a score above 0.74, and the 0.85 floor also
            // applies, so a score of 0.9 passes both score tests.
            if ((count > 15 && (dataPoint.getScore() - scoreWindow.getMean() > THRESHOLD * scoreWindow.getStandardDeviation()) && dataPoint.getScore() > 0.85)
                    && ((dataPoint.getMagnitude() > 10.486)) && magnitudeWindow.getStandardDeviation() > STD_THRESHOLD) {

                outputQueue.add(new DataPoint(dataPoint.getTime(), dataPoint.getMagnitude(), dataPoint.getHeading(), dataPoint.getScore()));
            }
        }
    }

}
