package com.tencent.wegame.publish.topic

/**
 * Posted on the greenrobot bus when a topic is picked from the topic list, for the editor to insert.
 */
class SelectedTopicEvent(val topic: String)
