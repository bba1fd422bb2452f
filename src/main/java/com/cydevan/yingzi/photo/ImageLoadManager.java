/*
 * Loads avatars and chat-message pictures into ImageViews through Glide, from one lazily created
 * singleton. The avatar methods are single requests with a transformation and a default drawable
 * shown on failure. The two picture-message methods tag the view with the image url and try a
 * non-empty file on disk before the remote url. Every completion handler checks that this tag
 * still matches, so a view rebound to another url ignores the older result. The
 * PicMessageDisplayCallback receives the outcome as a Bitmap or as null.
 */
package com.cydevan.yingzi.photo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.telvivio.aoelailiao.protobuf.AoelailiaoMessage;
import com.telvivio.messagelibs.local.manager.BaseManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.yalantis.ucrop.util.GlideApp;
import com.yalantis.ucrop.util.GlideRequest;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.event.PicMessageDisplayCallback;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.utils.FileUtil;
import com.cydevan.yingzi.utils.PicUtil;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

@SuppressLint("NewApi")
public class ImageLoadManager extends BaseManager {
	/**
	 * Private, so instances come only from getInstant.
	 */
	private ImageLoadManager() {
	}
	private static ImageLoadManager instance;
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static ImageLoadManager getInstant(){
		if(instance == null){
			instance = new ImageLoadManager();
		}
		return instance;
	}

	/**
	 * CenterCrop is applied first, then RoundedCornersTransformation with radius
	 * CommonUtils.dip2px(6f, context) and zero margin. A defaultPhotoRes of 0 selects
	 * R.drawable.default_user. The error request loads that default with the same transforms, so a
	 * failed load still shows a rounded placeholder.
	 */
	public void displayRoundHeadImageView(Context context,ImageView imageView,String url,int defaultPhotoRes) {
		if (defaultPhotoRes == 0){
			defaultPhotoRes = R.drawable.default_user;
		}

		boolean isEmpty = TextUtils.isEmpty(url);
		GlideRequest<Drawable> errorRequest = GlideApp.with(context)
				.load(defaultPhotoRes)
				.transform(new CenterCrop(), new RoundedCornersTransformation(CommonUtils.dip2px(6f, context), 0));

		GlideApp.with(context)
				.load(url)
				.error(errorRequest)
				.apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCornersTransformation(CommonUtils.dip2px(6f, context), 0)))
				.into(imageView);

	}

	/**
	 * Follows the same pattern as the rounded variant but crops to a circle; the default resource
	 * is also passed to RequestOptions.error alongside the error request.
	 */
	public void displayHeadImageView(Context context,ImageView imageView, String url, int defaultPhotoRes) {
		if (defaultPhotoRes == 0){
			defaultPhotoRes = R.drawable.default_user;
		}

		boolean isEmpty = TextUtils.isEmpty(url);

		GlideRequest<Drawable> errorRequest = GlideApp.with(context)
				.load(defaultPhotoRes)
				.transform(new CenterCrop(), new CircleCrop());

		GlideApp.with(context)
				.load(url)
				.error(errorRequest)
				.apply(new RequestOptions().error(defaultPhotoRes).transforms(new CenterCrop(), new CircleCrop()))
				.into(imageView);
	}

	/**
	 * CenterCrop runs before the caller's transformation, in that order; defaultResouce is shown
	 * if the load fails.
	 */
	public void loadBitmap(Context context,String contactIcon, int defaultResouce, ImageView defaultImageView,
	                       Transformation optimization) {
		GlideApp.with(context)
				.load(contactIcon)
				.apply(new RequestOptions().transforms(
								new CenterCrop(), optimization).error(defaultResouce))
				.into(defaultImageView);
	}


	/**
	 * A plain load with no transform and no error drawable.
	 */
	public void loadBitmap(Context context,String path, final ImageView imageView) {

		GlideApp.with(context).load(path).into(imageView);
	}

	public void loadBitmapIntoScaleView(Context context, String path, ImageView imageView) {

		// Works like the plain load, but shows ic_picture_loadfailed when the load fails.
		GlideApp.with(context).load(path).apply(new RequestOptions().error(R.drawable.ic_picture_loadfailed)).into(imageView);
	}

	/**
	 * Shows a chat picture by url and reports the decoded Bitmap, or null, to callback. The loads
	 * go into SimpleTargets, so Glide never sets the view itself; each handler sets the view only
	 * if its imageloader_uri tag still equals imageUrl. If the tag has changed, the handler does
	 * nothing and callback is never called for this request.
	 */
	public void displayPictureMessageImageView(Context context, final ImageView imageView, final String imageUrl,
	                                           int errorResourceId, final PicMessageDisplayCallback callback) {
		// errorResourceId also serves as the image shown while loading.
		imageView.setImageResource(errorResourceId);

		if (TextUtils.isEmpty(imageUrl)) {
			// Clearing the tag makes handlers still pending from an earlier url stop matching this
			// view.
			imageView.setTag(R.id.imageloader_uri, null);
			callback.onDisplayComplete(null);
			return;
		}
		// The cached copy is looked up at getPicFilePath with the url's getTagMd5 value appended
		// directly; a zero-length file counts as absent.
		String tagmd5 = FileUtil.getTagMd5(imageUrl);
		final String imagePath = FileUtil.getPicFilePath(context) + tagmd5;
		// The tag is set before any request starts, so every handler can compare against it.
		imageView.setTag(R.id.imageloader_uri, imageUrl);

		File file = new File(imagePath);

		// Try the locally cached file first, fall back to the remote url if it fails
		if (file.exists() && file.length() > 0) {
			// The file is decoded as a Bitmap so the view and the callback can receive it
			// directly.
			GlideApp.with(context)
					.asBitmap()
					.load(file)
					.into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
							// Stale-result guard: the tag must be non-null and equal to this
							// call's url. The same check recurs in every handler below.
							if (imageView.getTag(R.id.imageloader_uri) != null
									&& imageUrl.equals(imageView.getTag(R.id.imageloader_uri))) {
								imageView.setImageBitmap(resource);
								callback.onDisplayComplete(resource);
							}
						}

						@Override
						public void onLoadFailed(@Nullable Drawable errorDrawable) {
							super.onLoadFailed(errorDrawable);
							if (imageView.getTag(R.id.imageloader_uri) != null
									&& imageUrl.equals(imageView.getTag(R.id.imageloader_uri))) {
								// The local decode failed, so the same url is fetched remotely; if
								// that also fails, errorResourceId is restored and null is
								// reported.
								GlideApp.with(context)
										.asBitmap()
										.load(imageUrl)
										.into(new SimpleTarget<Bitmap>() {
											@Override
											public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
												if (imageView.getTag(R.id.imageloader_uri) != null
														&& imageUrl.equals(imageView.getTag(R.id.imageloader_uri))) {
													imageView.setImageBitmap(resource);
													callback.onDisplayComplete(resource);
												}
											}

											@Override
											public void onLoadFailed(@Nullable Drawable errorDrawable) {
												super.onLoadFailed(errorDrawable);
												if (imageView.getTag(R.id.imageloader_uri) != null
														&& imageUrl.equals(imageView.getTag(R.id.imageloader_uri))) {
													imageView.setImageResource(errorResourceId);
													callback.onDisplayComplete(null);
												}
											}
										});
							}
						}
					});
		} else {

			// With no usable cache file, the url is fetched directly, with the same guard and the
			// same failure handling as the fallback above.
			GlideApp.with(context)
					.asBitmap()
					.load(imageUrl)
					.into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
							if (imageView.getTag(R.id.imageloader_uri) != null
									&& imageUrl.equals(imageView.getTag(R.id.imageloader_uri))) {
								imageView.setImageBitmap(resource);
								callback.onDisplayComplete(resource);
							}
						}

						@Override
						public void onLoadFailed(@Nullable Drawable errorDrawable) {
							super.onLoadFailed(errorDrawable);
							if (imageView.getTag(R.id.imageloader_uri) != null
									&& imageUrl.equals(imageView.getTag(R.id.imageloader_uri))) {
								imageView.setImageResource(errorResourceId);
								callback.onDisplayComplete(null);
							}
						}
					});

		}
	}

	/**
	 * Variant for a message's ImageMsgInfo that sizes the view with PicUtil.setImageLayoutParam.
	 * It loads straight into the view with CenterCrop and rounded corners of radius dip2px(10,
	 * context). Here Glide sets the view itself; the listeners only report to callback and return
	 * false, so Glide's own display and failure handling still run.
	 */
	public void displayPictureMessageImageView(Context context, final ImageView imageView, AoelailiaoMessage.ImageMsgInfo imageMsgInfo,
	                                           int errorResourceId, final PicMessageDisplayCallback callback) {
		imageView.setImageResource(errorResourceId);
		PicUtil.setImageLayoutParam(context, imageView, imageMsgInfo);
		// With null info or an empty url, callback gets null at once and no request is started.
		if (imageMsgInfo == null) {
			callback.onDisplayComplete(null);
			return;
		}

		if (TextUtils.isEmpty(imageMsgInfo.getImageUrl())) {
			callback.onDisplayComplete(null);
			return;
		}
		final String imageUrl = imageMsgInfo.getImageUrl();
		String tagmd5 = FileUtil.getTagMd5(imageUrl);
		// The cache path here comes from FileUtil.getImagePath, not from the getPicFilePath plus
		// MD5 scheme of the url overload.
		final String imagePath = FileUtil.getImagePath(context, imageUrl);
		imageView.setTag(R.id.imageloader_uri, imageUrl);
		File file = new File(imagePath);

		if (file.exists() && file.length() > 0) {
			GlideApp.with(context)
					.load(file)
					.apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCornersTransformation(CommonUtils.dip2px(10, context), 0)))
					.addListener(new RequestListener<Drawable>() {
						@Override
						public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

							// The local file failed to load. If the view still belongs to this
							// url, the load is retried with FileUtil.getRealUrl(imageUrl) into the
							// same view, using the same transforms.
							if (imageView.getTag(R.id.imageloader_uri) != null
									&& imageUrl.equals(imageView.getTag(R.id.imageloader_uri))) {

								String thumbNutlImageUrl = FileUtil.getRealUrl(imageUrl);

								GlideApp.with(context)
										.load(thumbNutlImageUrl)
										.apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCornersTransformation(CommonUtils.dip2px(10, context), 0)))
										.addListener(new RequestListener<Drawable>() {
											@Override
											public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

												if (imageView.getTag(R.id.imageloader_uri) != null
														&& imageUrl.equals(imageView.getTag(R.id.imageloader_uri))) {
													callback.onDisplayComplete(null);
												}

												return false;
											}

											@Override
											public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
												if (imageView.getTag(R.id.imageloader_uri) != null
														&& imageUrl.equals(imageView.getTag(R.id.imageloader_uri))) {
													// A GIF is reported as null because it has no single
													// Bitmap; a drawable that is neither a GifDrawable
													// nor a BitmapDrawable produces no callback at all.
													if (resource instanceof GifDrawable) {
														callback.onDisplayComplete(null);
													} else if (resource instanceof BitmapDrawable) {
														Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
														callback.onDisplayComplete(bitmap);
													}
												}

												return false;
											}
										})
										.into(imageView);
							}

							// Returning false leaves the target to Glide's normal failure
							// handling.
							return false;
						}

						@Override
						public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
							if (imageView.getTag(R.id.imageloader_uri) != null
									&& imageUrl.equals(imageView.getTag(R.id.imageloader_uri))) {
								// Uses the same reporting rule as the fallback: null for a GIF,
								// the Bitmap for a BitmapDrawable, and nothing otherwise.
								if (resource instanceof GifDrawable) {
									callback.onDisplayComplete(null);
								} else if (resource instanceof BitmapDrawable) {
									Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
									callback.onDisplayComplete(bitmap);
								}
							}

							return false;
						}
					})
					.into(imageView);
		} else {
			// With no non-empty local file, the load goes straight to the getRealUrl form of the
			// url, with the same listener logic as the fallback.
			String thumbNutlImageUrl = FileUtil.getRealUrl(imageUrl);
			GlideApp.with(context).load(thumbNutlImageUrl).apply(new RequestOptions().transforms(new CenterCrop(),
					new RoundedCornersTransformation(CommonUtils.dip2px(10, context), 0)))
					.addListener(new RequestListener<Drawable>() {
						@Override
						public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

							if (imageView.getTag(R.id.imageloader_uri) != null
									&& imageUrl.equals(imageView.getTag(R.id.imageloader_uri))) {
								callback.onDisplayComplete(null);
							}

							return false;
						}

						@Override
						public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
							if (imageView.getTag(R.id.imageloader_uri) != null
									&& imageUrl.equals(imageView.getTag(R.id.imageloader_uri))) {
								if (resource instanceof GifDrawable) {
									callback.onDisplayComplete(null);
								} else if (resource instanceof BitmapDrawable) {
									Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
									callback.onDisplayComplete(bitmap);
								}
							}

							return false;
						}
					})
					.into(imageView);
		}
	}


	/**
	 * There is nothing to clear, because the singleton holds no state besides its own instance.
	 */
	@Override
	public void reset() {

	}
}
