package cn.braretec.bece.card;

import lombok.Getter;

/**
 * The "app" object of the server's init response.
 */
@Getter
public class AppVersionInfo {
    /** The newest released versionCode. */
    int version;
}
