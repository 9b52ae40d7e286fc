package gallery;

/** A photo of the device's gallery. */
public class ImageItem {
    public String path;
    public String bucketName;
}
