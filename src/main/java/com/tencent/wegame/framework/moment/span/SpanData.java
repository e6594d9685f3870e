package com.tencent.wegame.framework.moment.span;

import java.util.HashMap;

/**
 * What a clickable span carries for its click handler (e.g. "type", "url", "topicId").
 */
public class SpanData extends HashMap<String, Object> {
}
