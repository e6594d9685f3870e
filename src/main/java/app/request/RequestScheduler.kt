/*
 * Lets the app move cache reads and writes off the thread that made the request or received the
 * response. The helper passes each cache task to schedule as a Runnable.
 */
package app.request

/**
 * Runs the request layer's disk-cache work (reading a cached response, storing a new one). When
 * NetworkConfig.scheduler is not set, that work runs on the thread that made the request or got
 * the response.
 */
interface RequestScheduler {
    fun schedule(task: Runnable)
}
