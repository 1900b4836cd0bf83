package com.google.android.exoplayer2.source.rtsp;

import com.google.common.collect.ImmutableListMultimap;

import java.util.List;

/**
 * Stands in for ExoPlayer's RTSP headers (exoplayer-rtsp is not on Maven Central): the header
 * values by their standard names.
 */
public final class RtspHeaders {
    private static final String[] STANDARD_NAMES = {"Accept", "Allow", "Authorization", "Bandwidth", "Blocksize",
            "Cache-Control", "Connection", "Content-Base", "Content-Encoding", "Content-Language", "Content-Length",
            "Content-Location", "Content-Type", "CSeq", "Date", "Expires", "Location", "Proxy-Authenticate",
            "Proxy-Require", "Public", "Range", "RTP-Info", "RTCP-Interval", "Scale", "Session", "Speed",
            "Supported", "Timestamp", "Transport", "User-Agent", "Via", "WWW-Authenticate"};

    private final ImmutableListMultimap<String, String> namesAndValues;

    public RtspHeaders(ImmutableListMultimap<String, String> namesAndValues) {
        this.namesAndValues = namesAndValues;
    }

    /** The standard spelling of a known header name; other names are kept as given. */
    public static String convertToStandardHeaderName(String name) {
        for (String standard : STANDARD_NAMES) {
            if (standard.equalsIgnoreCase(name)) {
                return standard;
            }
        }
        return name;
    }

    public List<String> values(String name) {
        return namesAndValues.get(convertToStandardHeaderName(name));
    }
}
