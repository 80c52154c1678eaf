package com.bratetix.sdk.media;

/**
 * Stand-in for the media SDK's VideoWindowImpl, the video window of its native engines (a vendor
 * class not in the tree). MediaPlayer always hands the engines null for it, so only the type is
 * needed.
 */
public class VideoWindowImpl {
}
