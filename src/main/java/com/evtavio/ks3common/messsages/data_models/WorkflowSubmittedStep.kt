/*
 * Empty open base type shared by the submitted step classes.
 */
package com.evtavio.ks3common.messsages.data_models

open class WorkflowSubmittedStep
