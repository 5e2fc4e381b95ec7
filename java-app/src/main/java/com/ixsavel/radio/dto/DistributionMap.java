package com.ixsavel.radio.dto;

import java.util.HashMap;
import java.util.List;

/**
 * Streams of a playable item by quality: "Live" for a station, "Standard" for an episode.
 */
public class DistributionMap extends HashMap<String, List<Distribution>> {

}
