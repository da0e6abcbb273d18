/*
 * Gives face scans their own ScanErrorModel subtype, with no added members.
 */
package com.evtavio.ks3biometric_common.biometric.face

import com.evtavio.ks3biometric_common.biometric.ScanErrorModel

class FaceScanErrorModel : ScanErrorModel()
