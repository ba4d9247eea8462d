package cn.braretec.bece.view.tagcloud;

/**
 * One tag of a TagCloudView: its view's place on the unit sphere and its item type.
 */
public class TagItem {
    float x;
    float y;
    float z;
    final int type;

    TagItem(float x, float y, float z, int type) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.type = type;
    }
}
