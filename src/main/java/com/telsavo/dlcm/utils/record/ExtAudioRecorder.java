package com.telsavo.dlcm.utils.record;

/**
 * 录音器。PlayRecordActivity 只声明了这个类型的字段，没有调用任何成员。
 */
public class ExtAudioRecorder {
}
