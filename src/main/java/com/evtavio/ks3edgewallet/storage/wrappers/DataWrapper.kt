/*
 * Memberless abstract base type that several wrapper classes here extend.
 */
package com.evtavio.ks3edgewallet.storage.wrappers

abstract class DataWrapper
