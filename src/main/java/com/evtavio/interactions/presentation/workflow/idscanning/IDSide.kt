/*
 * Names which side of an ID document a scan belongs to.
 */
package com.evtavio.interactions.presentation.workflow.idscanning

enum class IDSide { FRONT, BACK }
