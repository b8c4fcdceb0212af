/*
 * Picks images from external storage, grouped into albums, with an optional camera tile and a
 * selection cap taken from the intent. onCreate restores the selection, builds the grid adapter
 * around selectedPics and creates the album popup. It then starts a GalleryLoader on ThreadPool
 * behind a progress dialog, and the loader's results come back through onImagesLoaded.
 * confirmSelection shapes the result by image_type: 1000 returns the selection or opens photo
 * processing, 1002 returns one path, and 1004 opens ClipImageActivity. onActivityResult handles
 * request codes 1 (camera), 2 (crop), 10011 (processing) and 10012.
 */
package cn.lansatia.hichat.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.HiConfig;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.handler.GalleryHandler;
import cn.lansatia.hichat.common.task.GalleryLoader;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.PhotoUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.gallery.AlbumItem;
import cn.lansatia.hichat.ui.gallery.AlbumSelectListener;
import cn.lansatia.hichat.ui.gallery.AlbumSelectPopup;
import cn.lansatia.hichat.ui.gallery.GalleryImage;
import cn.lansatia.hichat.ui.gallery.GalleryImageAdapter;
import cn.lansatia.hichat.ui.gallery.ImageSelectCallback;
import cn.lansatia.hichat.ui.photoprocess.PhotoProcessActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GalleryActivity extends BaseActivity implements ImageSelectCallback, AlbumSelectListener {

	private GridView gridView;
	LinearLayout bottomBar;
	private LinearLayout folderBar;
	private TextView folderNameView;
	private TextView countView;
	private GalleryImageAdapter imageAdapter;

	List<GalleryImage> images = new ArrayList<GalleryImage>();
	ArrayList<String> selectedPics = new ArrayList<String>();
	private List<AlbumItem> folders = new ArrayList<AlbumItem>();

	AlbumSelectPopup folderPopup;
	private ProgressDialog progressDialog;
	private GalleryHandler fileManager;
	
	/**
	 * Boxed from getIntExtra with default 0. It is passed to the adapter and is the denominator of
	 * the count text.
	 */
	Integer maxCount;
	private int imageType;
	private final int modeSingle = 1;
	private final int modeMulti = 2;
	private boolean showCamera = true;
	private String cameraPath = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_gallery);
		
		maxCount = getIntent().getIntExtra("image_num", 0);
		imageType = getIntent().getIntExtra("image_type", 0);
		
		showCamera = getIntent().getBooleanExtra("image_camera", true);
		
		// On a fresh launch the selection comes from the "image_urls" extra. After recreation the
		// saved list is used instead, and a missing one becomes an empty list.
		if (savedInstanceState == null) {	
			setSelectedPics(getIntent().getStringArrayExtra("image_urls"));
		} else {
			selectedPics = savedInstanceState.getStringArrayList("select_pics");
			if (selectedPics == null) selectedPics = new ArrayList<String>();
		}
		
		showImageHeaderWithIcon(getString(R.string.choose_pic), R.drawable.back, new GalleryBackClickListener(this));
		
		findViews();
		
		fileManager = new GalleryHandler(this);
		
		initAdapter();
		initFolderPopup();
		bindListeners();
		
		scanImages();
		
		updateCountText(selectedPics);
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing a dialog that is still showing keeps it from outliving the activity's window.
		if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
		fileManager = null;
	}


	/**
	 * An empty selection only shows a toast. The three type checks are separate ifs, not else-ifs,
	 * and any other type returns nothing. For 1000, one image that passes isAspectRatioOk with
	 * 0.25 goes to processing, and anything else returns every selected path as a String[]. For
	 * 1002 the result is a single String, not an array. For 1002 and 1004, selecting more than one
	 * image does nothing.
	 */
	final void confirmSelection(){
		if(imageAdapter == null || imageAdapter.getSelected() == null
				|| imageAdapter.getSelected().size() == 0) {
			ToastUtil.INSTANCE.showToastRes(R.string.add_post_photo_selected);
			return;
		}

        if(imageType==1000){
            if(imageAdapter.getSelected().size()==1 && PhotoUtil.isAspectRatioOk(imageAdapter.getSelected().get(0), 0.25)){
                openPhotoProcess(imageAdapter.getSelected().get(0));
            }else{
                finishWithSelection();
            }
        }
        if(imageType==1002){
            if(imageAdapter.getSelected()!=null&&imageAdapter.getSelected().size()==1) {
                Intent intent = new Intent();
                intent.putExtra("selectPic", imageAdapter.getSelected().get(0));
                setResult(RESULT_OK, intent);
                ActivityStack.getInstance().finishActivity(this);
            }
        }
        if(imageType==1004){
            if(imageAdapter.getSelected()!=null&&imageAdapter.getSelected().size()==1) {
                openClip(imageAdapter.getSelected().get(0));
            }
        }
    }

    private void openPhotoProcess(String path){
        // Request code 10011 brings the processed path back to returnSinglePath through
        // onActivityResult.
        Intent intent = new Intent(this, PhotoProcessActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("type", 2);
        startActivityForResult(intent, 10011);
    }

    private void returnSinglePath(String path){
        Intent intent = new Intent();
        // A blank processed path falls back to the first selected original. The path is wrapped in
        // a one-element array to match finishWithSelection's result shape.
        intent.putExtra("selectPic", new String[]{StringUtils.isBlank(path) ? imageAdapter.getSelected().get(0):path });
        setResult(RESULT_OK, intent);
        ActivityStack.getInstance().finishActivity(this);
    }

    private void finishWithSelection(){
        Intent intent = new Intent();
        // If the adapter has no selected list, the result carries no "selectPic" extra.
        if(imageAdapter.getSelected() != null)
            intent.putExtra("selectPic", imageAdapter.getSelected().toArray(new String[imageAdapter.getSelected().size()]));
        setResult(RESULT_OK, intent);
        ActivityStack.getInstance().finishActivity(this);
    }

	private void setSelectedPics(String[] pics) {
		// The existing list is cleared and refilled instead of being replaced, so the adapter
		// keeps the same list object.
		selectedPics.clear();
		if (pics == null) return;
		for (String pic: pics) {
			selectedPics.add(pic);
		}
	}

	private void initAdapter() {
		// The adapter is given the selectedPics list, which onActivityResult later clears and
		// refills before it calls notifyDataSetChanged.
		imageAdapter = new GalleryImageAdapter(this, images, maxCount , selectedPics, screenWidth);
		gridView.setAdapter(imageAdapter);
		imageAdapter.setCallback(this);
	}

	/**
	 * The dialog is dismissed only while it is still showing and the activity is not finishing.
	 */
	public void onImagesLoaded(List<GalleryImage> images, List<AlbumItem> folders) {
		if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
			progressDialog.dismiss();
		}
		showImages(images, true);
		updateFolders(folders);
	}

	private void showImages(List<GalleryImage> images, boolean showCamera) {
        // A null list is ignored. An empty list shows an error toast and keeps the current grid.
        // Otherwise the adapter's list is refilled in place.
        if(images == null)  return;
		if (images.size() == 0) {
            ToastUtil.INSTANCE.showToastRes(R.string.image_data_error);
        }else {
            this.images.clear();
            this.images.addAll(images);
            imageAdapter.notifyDataSetChanged();
        }
	}

	private void updateFolders(List<AlbumItem> folders) {
		// A null or empty folder list leaves the popup's current albums unchanged.
		if (folders != null && folders.size() > 0) {
			this.folders.clear();
			this.folders.addAll(folders);
			folderPopup.notifyDataChanged();
		}
	}

	private void initFolderPopup() {
		// The popup is 70% of the screen height; for example, 1920 px gives 1344 px.
		folderPopup = new AlbumSelectPopup(ViewGroup.LayoutParams.MATCH_PARENT,
				(int)(screenHeight * .7), 
				folders, 
				LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_gallery_album, null), showCamera);
		folderPopup.setOnDismissListener(new GalleryPopupDismissListener(this));
		folderPopup.setOnAlbumSelectListener(this);
	}

	private void scanImages() {
		// 首先判断外部存储是否存在
		if (!android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			ToastUtil.INSTANCE.showToastRes(R.string.gallery_external_storage_not_mounted);
			return;
		} else {
			// The dialog opens before the background scan starts and is closed in onImagesLoaded
			// or onDestroy.
			progressDialog = ProgressDialog.show(this, null, getString(R.string.gallery_data_loading));
			ThreadPool.execute(new GalleryLoader(fileManager, showCamera));
		}
	}

	private void findViews() {
		gridView = (GridView) findViewById(R.id.gridView);
		folderNameView = (TextView) findViewById(R.id.folder_name);
		bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
		countView = (TextView) findViewById(R.id.txt_photo_selected);
		folderBar = (LinearLayout) findViewById(R.id.folder_bar);
	}

	private void bindListeners() {
		folderNameView.setOnClickListener(new GalleryMenuClickListener(this));
		folderBar.setOnClickListener(new GalleryPreviewClickListener(this));
	}

	@Override
	public void onAlbumSelected(AlbumItem folder, int position) {
		// An album with no images changes neither the grid nor the folder name, but the popup is
		// dismissed either way.
		List<GalleryImage> images = folder.getImages();
		if (images != null && images.size() > 0) {
			if (position == 0) {
				showImages(images, true);
			} else {
				showImages(images, false);
			}
			folderNameView.setText(folder.getName());
		}
		
		folderPopup.dismiss();
	}
	
	@Override
	public void onCameraClick() {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File dir = new File(HiConfig.photoDir);
            if (!dir.exists()) dir.mkdirs();
			File photoFile = new File(dir, String.valueOf(System.currentTimeMillis()) + ".jpg");
			cameraPath = photoFile.getPath();
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(intent, 1);
		} catch (Exception e) {
			ToastUtil.INSTANCE.showToastRes(R.string.camera_not_found);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Among non-OK results, only code 10012 with data is used: it refreshes the selection and
		// count without confirming. Every other cancelled or failed result is ignored.
		if (resultCode != RESULT_OK) {
			if (requestCode == 10012 && data != null) {
				String[] pics = data.getStringArrayExtra("selectPic");
				selectedPics.clear();
				if (pics != null && pics.length > 0) {
					selectedPics.addAll(Arrays.asList(pics));
				}
				imageAdapter.notifyDataSetChanged();
				updateCountText(selectedPics);
			}
			
			return;
		}
		switch(requestCode) {
		case 1:
			// A blank path means there is no photo to use. The media-scan broadcast adds the new
			// file to the media index, and any failure there is ignored.
			if(StringUtils.isBlank(cameraPath)) break;
			try {
				Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				scan.setData(Uri.fromFile(new File(cameraPath)));
				sendBroadcast(scan);
			} catch (Exception e) {
			}
			// The camera photo joins the selection and confirmSelection finishes at once according to
			// the type.
			imageAdapter.getSelected().add(cameraPath);
			confirmSelection();
			
			break;
		case 10011:
			if(data!=null){
				returnSinglePath(data.getStringExtra("path"));
			}
			break;
		case 10012:
			if (data != null) {
				String[] pics = data.getStringArrayExtra("selectPic");
				selectedPics.clear();
				if (pics != null && pics.length > 0) {
					selectedPics.addAll(Arrays.asList(pics));
				}
				imageAdapter.notifyDataSetChanged();
				confirmSelection();
			}
			break;
		// The crop result's intent is passed through unchanged as this activity's result.
		case 2:
            setResult(RESULT_OK, data);
            ActivityStack.getInstance().finishActivity(this);
			break;
        }
	}

	@Override
	public void onSelectionChanged(List<String> selectedImages) {
		updateCountText(selectedImages);
	}

    private void openClip(String path){
        Intent intent=new Intent(this, ClipImageActivity.class);
        intent.putExtra("imagePath", path);
        // When "isRegister" is true the camera directory is used, otherwise the user's head
        // directory. Both end with "/" because ClipImageActivity appends the file name directly.
        intent.putExtra("filePath",this.getIntent().getBooleanExtra("isRegister",false)?getCameraDir():getHeadImageDir());
        startActivityForResult(intent, 2);
    }

	/**
	 * Shows the selected count and the cap; for example, 3 selected with a cap of 9 formats as 3
	 * and 9.
	 */
	private void updateCountText(List<String> selectedImages) {
		if (selectedImages == null || selectedImages.size() == 0) {
			countView.setText(getString(R.string.selected_num, 0, maxCount));
		} else {
			countView.setText(getString(R.string.selected_num, selectedImages.size(), maxCount));
		}
	}

	
	public  String getHeadImageDir(){
		// The path is personalDir/<user higing code>/head, created when it is missing.
		File imageDir = new File(HiConfig.personalDir + File.separator + HiApplcation.getInstance().getCurrentUser().getHigingCode() + File.separator  + "head");
		if (!imageDir.exists()) {
			imageDir.mkdirs();
		}
		
		return imageDir.getAbsolutePath() + "/";
	}

	private String getCameraDir() {
		File dir = new File(HiConfig.photoDir);
		if (!dir.exists()) dir.mkdirs();
		return dir.getAbsolutePath()+"/";
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores both the pending camera path and the current selection. onRestoreInstanceState
		// reads the path back, and onCreate reads the selection back.
		outState.putString("localCameraPath", cameraPath);
		outState.putStringArrayList("select_pics", selectedPics);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		cameraPath = savedInstanceState.getString("localCameraPath", "");
	}
}
