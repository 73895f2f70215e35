package cn.lansatec.libproject;

/**
 * The capture screen for Macao identity cards (card types 4 and 5).
 */
public class MacaoOcrCameraActivity extends OcrActivity {
}
