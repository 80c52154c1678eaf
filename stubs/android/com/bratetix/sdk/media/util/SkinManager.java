package com.bratetix.sdk.media.util;

/**
 * Stand-in for the media SDK's skin manager (com.bratetix.sdk.media.util.SkinManager, a vendor
 * class not in the tree). The code uses it as a type only (ControllerOverlay.setSkinManager); the
 * content's skin stays the JSON string BratetixContent keeps.
 */
public class SkinManager {
}
