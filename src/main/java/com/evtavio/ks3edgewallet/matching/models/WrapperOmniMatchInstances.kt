/*
 * Groups a matching configuration with native face and fingerprint template creators and an
 * authentication matcher, so they travel as one value.
 */
package com.evtavio.ks3edgewallet.matching.models

import Tech5.OmniMatch.JNI.Matchers.AuthMatcherInstance
import Tech5.OmniMatch.JNI.Matchers.AuthMatcherNative
import Tech5.OmniMatch.JNI.TemplateCreator.TemplateCreatorInstance
import Tech5.OmniMatch.JNI.TemplateCreator.TemplateCreatorNative

import com.evtavio.ks3common.config.MatchingConfig

/**
 * Because this is a data class, copy() is shallow: a copy shares the same native objects, and
 * equality relies on the native objects' own equals.
 */
data class WrapperOmniMatchInstances(val matchingConfig: MatchingConfig,
                                     val faceTemplateCreatorNNNative: TemplateCreatorNative,
                                     val faceTemplateCreatorNNFaceLightInstance: TemplateCreatorInstance,
                                     val fingerprintTemplateCreatorNNNative: TemplateCreatorNative,
                                     val fingerprintTemplateCreatorNNFaceLightInstance: TemplateCreatorInstance,
                                     val authMatcherInstance: AuthMatcherInstance,
                                     val authMatcherNative: AuthMatcherNative)
