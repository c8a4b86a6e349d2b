/*
 * Plays the video whose vurl arrives in the serializable "video" extra. It uses a VideoView with a
 * MediaController for play, pause and seek, and playback begins as soon as the activity is
 * created.
 */
package galsalia.tv.cdtv2.module.news;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ixvonor.cn.hntv.R;

import galsalia.tv.cdtv2.beans.VideoList;

/**
 * 功能简述：播放新闻视频，intent 的 "video" 中的 vurl
 */
public class PlayNewsVideoActivity extends Activity {
	private VideoView video_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_news_video);
		video_view = (VideoView) findViewById(R.id.play_news_video_view);
		VideoList video = (VideoList) getIntent().getSerializableExtra("video");
		video_view.setMediaController(new MediaController(this));
		// start is called right after the URI is set. VideoView holds off actual playback until
		// the stream is prepared.
		video_view.setVideoURI(Uri.parse(video.getVurl()));
		video_view.start();
	}
}
