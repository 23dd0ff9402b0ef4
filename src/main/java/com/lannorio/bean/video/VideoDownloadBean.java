package com.lannorio.bean.video;

/**
 * 下载记录里保存的视频信息（DownloadTask 的 extra1）。
 */
public class VideoDownloadBean extends VideoBean {
}
