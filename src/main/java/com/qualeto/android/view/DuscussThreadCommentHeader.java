/*
 * Builds the header shown above a discussion thread's comments. The constructor inflates the
 * layout and caches its child views. display fills them from one MobileDiscussThread, and
 * updateHeaderView toggles the empty-comments notice and collapses or restores the header. Both
 * methods rely on the views and the lp object the constructor sets up.
 */
package com.qualeto.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeto.android.SITE.app_of7B.R;
import com.qualeto.android.model.domain.ImageDisplayPolicy;
import com.qualeto.android.model.helper.ImageLoader;
import com.qualeto.android.util.Utils;
import com.qualeto.model.domain.mobile.MobileDiscussThread;
import com.qualeto.model.domain.mobile.MobileImage;

import org.apache.commons.lang.StringUtils;

public class DuscussThreadCommentHeader extends RelativeLayout {

	/**
	 * The same params object passed to addView for the inflated layout, so changing its height
	 * later resizes that child.
	 */
	private RelativeLayout.LayoutParams lp;
	private RelativeLayout threadDetailHeader;
	private TextView discussCommentEmpty;
	private ImageView avatar;
	private TextView displayTime;
	private TextView content;
	private TextView ownerScreenName;
	private TextView threadTitle;
	private ImageView discussImage;
	private String imageUrl;
	/**
	 * Width in pixels from the caller, used both to request a sized image and to scale the image
	 * view's height.
	 */
	private int screenWidth;

	public DuscussThreadCommentHeader(Context context, int screenWidth) {
		super(context);
		this.screenWidth = screenWidth;
		threadDetailHeader = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.discuss_thread_comment_header, null);
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		addView(threadDetailHeader, lp);
		threadTitle = (TextView)threadDetailHeader.findViewById(R.id.thread_title);
		ownerScreenName = (TextView)threadDetailHeader.findViewById(R.id.owner_screen_name);
		displayTime = (TextView)threadDetailHeader.findViewById(R.id.display_time);
		content = (TextView)threadDetailHeader.findViewById(R.id.content);
		avatar = (ImageView)threadDetailHeader.findViewById(R.id.owner_avatar);
		discussImage = (ImageView)threadDetailHeader.findViewById(R.id.image);
		discussCommentEmpty = (TextView) threadDetailHeader.findViewById(R.id.discuss_comment_empty);
	}

	public void display(MobileDiscussThread discussThread, ImageLoader imageLoader, ImageDisplayPolicy imageDisplayPolicy) {
		threadTitle.setText(discussThread.getTitle());
		String screenName = discussThread.getUser().getScreenName();
		ownerScreenName.setText(screenName);
		
		ownerScreenName.setTag(screenName);
		avatar.setTag(screenName);
		displayTime.setText(Utils.calcDisplayTime(discussThread.getCreationTime()));
		String contentStr = discussThread.getContent();
		// Empty or null content hides the content view with GONE, so it takes no space.
		Utils.setViewText(content, contentStr, StringUtils.isEmpty(contentStr)? View.GONE : View.VISIBLE);
		imageLoader.displayRoundAvatar(discussThread.getUser().getImageName(), avatar);
		MobileImage image = discussThread.getImage();
		if(image != null){
			String imageId = image.getId();
			imageUrl = Utils.getMaxWidthImageUrl(imageId, screenWidth);
			// scale the image height to the available width, keeping the aspect ratio
			discussImage.getLayoutParams().height = image.getHeight() * (screenWidth - discussImage.getResources().getDimensionPixelSize(R.dimen.discuss_thread_comment_header_margin) * 2) / image.getWidth();
			ImageDisplayPolicy.SHOW.updateImage(imageLoader, discussImage, imageUrl);
			// The image id goes on the view as its tag, while the resolved URL stays in imageUrl.
			discussImage.setTag(imageId);
		}else
			discussImage.getLayoutParams().height = 0;
	}
	
	/**
	 * Shows the empty-comments notice only when isCommentEmpty is true. The whole inflated header
	 * gets WRAP_CONTENT height when isListViewEmpty is true and zero otherwise, and requestLayout
	 * makes the new height take effect.
	 */
	public void updateHeaderView(boolean isListViewEmpty, boolean isCommentEmpty) {
		if(isCommentEmpty)
			discussCommentEmpty.setVisibility(View.VISIBLE);
		else
			discussCommentEmpty.setVisibility(View.GONE);
		
		lp.height = isListViewEmpty? LayoutParams.WRAP_CONTENT : 0;
		requestLayout();
	}

}
