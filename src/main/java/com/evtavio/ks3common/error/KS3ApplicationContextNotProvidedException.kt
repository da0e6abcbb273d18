/*
 * Error for using the SDK before setup has received an application context.
 */
package com.evtavio.ks3common.error

class KS3ApplicationContextNotProvidedException : KS3Exception(
    description = "ApplicationContext not provided",
    suggestion = "Enter valid context",
    serviceInfo = "Call KeyShareSDK.setup(applicationContext) first"
)
