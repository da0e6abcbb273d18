/*
 * Cancels the wrapped coroutine job whenever invoked and ignores the throwable it is passed.
 */
package draderel

import kotlinx.coroutines.Job

class JobCanceller(private val job: Job) : (Throwable?) -> Unit {
    override operator fun invoke(t: Throwable?) {
        job.cancel()
    }
}
