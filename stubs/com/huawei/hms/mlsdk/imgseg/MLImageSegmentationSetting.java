package com.huawei.hms.mlsdk.imgseg;

/** Stand-in for Huawei ML Kit (not served here): segmentation settings, which the stand-in analyzer ignores. */
public class MLImageSegmentationSetting {

    public static class Factory {
        public Factory setExact(boolean exact) {
            return this;
        }

        public Factory setAnalyzerType(int analyzerType) {
            return this;
        }

        public Factory setScene(int scene) {
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting();
        }
    }
}
