/*
 * Lets the user pick images from the device's albums and returns their paths to the caller.
 * Callers start it through ImagePickerContract, whose intent extras onArgumentsReceived reads into
 * the view model's limits. After storage permission is confirmed, MediaLoader fills the album
 * list, then loads pages of images for the album at selectedAlbumIndex. ImageLoadCallback appends
 * each page to that AlbumEntity and pushes the whole list into the grid. Selection state lives in
 * the view model, and its live data redraws the grid and the next button.
 */
package com.elravia.exampaper.module.imgpicker

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.media.MediaLoader
import picker.SelectionChecker
import density.DensityUtil
import click.DebouncedClickListener
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.databinding.ExamActivityImagePickerBinding
import com.elravia.exampaper.module.imgpicker.adapter.ImageAlbumAdapter
import com.elravia.exampaper.module.imgpicker.adapter.ImageAlbumDecoration
import com.elravia.exampaper.module.imgpicker.adapter.ImagePickerAdapter
import com.elravia.exampaper.module.imgpicker.adapter.ImagePickerDecoration
import com.elravia.exampaper.module.imgpicker.entity.AlbumEntity
import com.elravia.exampaper.module.imgpicker.entity.ImageEntity
import com.elravia.exampaper.module.imgpicker.vmodel.ExamImagePickerViewModel
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import com.elravia.exampaper.usual.adapter.HeaderFooterAdapter
import com.elravia.exampaper.usual.widget.ExamUsualFooterView
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import java.io.Serializable
import lifecycle.ActivityStackManager
import permission.PermissionManager

class ExamImagePickerActivity : KiiBaseActivity<ExamActivityImagePickerBinding>() {

    /**
     * Extra keys shared by the contract's intents and this activity, so both sides read and write
     * the same names.
     */
    companion object {
        const val MIN_COUNT_KEY = "args_pick_image_min_count"
        const val MAX_COUNT_KEY = "args_pick_image_max_count"
        const val FROM_KEY = "args_pick_image_from"
        const val DATA_KEY = "args_pick_image_data"
    }

    private val viewModel by viewModels<ExamImagePickerViewModel>()
    private val imagePickerAdapter = ImagePickerAdapter(this)
    private val albumAdapter = ImageAlbumAdapter(this)

    /**
     * Position in albumAdapter of the album shown in the grid; starts at 0, the first album
     * returned by the loader.
     */
    private var selectedAlbumIndex = 0
    /**
     * Caller-supplied tag that returnSelectedImages sends back unchanged, so the caller can tell
     * which request a result answers.
     */
    private var fromSource: String? = null
    private var footerView: ExamUsualFooterView? = null

    /**
     * Launch arguments for the contract: if the caller sets nothing, the limits are 0 and 500.
     */
    class ImagePickerParams : Serializable {
        var pickImageMinCount: Int = 0
        var pickImageMaxCount: Int = 500
        var from: String? = null
    }

    class ImagePickerContract : ActivityResultContract<ImagePickerParams, Pair<String?, List<String>?>>() {
        override fun createIntent(context: Context, params: ImagePickerParams): Intent {
            val intent = Intent(context, ExamImagePickerActivity::class.java)
            intent.putExtra(MAX_COUNT_KEY, params.pickImageMaxCount)
            intent.putExtra(MIN_COUNT_KEY, params.pickImageMinCount)
            // The tag is put only when it is non-empty, so a null or blank tag leaves FROM_KEY
            // absent.
            if (!params.from.isNullOrEmpty()) {
                intent.putExtra(FROM_KEY, params.from)
            }
            return intent
        }

        /**
         * A result counts only with RESULT_OK and a non-null intent; a cancelled or back-pressed
         * picker yields (null, null), so callers must null-check both halves.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Pair<String?, List<String>?> {
            if (resultCode == Activity.RESULT_OK && null != intent) {
                val stringArrayListExtra = intent.getStringArrayListExtra(DATA_KEY)
                val from = intent.getStringExtra(FROM_KEY)

                return Pair<String?, List<String>?>(from, stringArrayListExtra)
            }

            return Pair(null, null)
        }
    }

    /**
     * Only the read-storage entry of the result map decides: if it is missing or false the user
     * gets a toast and the screen finishes, otherwise loading starts.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val readGranted = result[Manifest.permission.READ_EXTERNAL_STORAGE] == true
            if (!readGranted) {
                ToastUtils.showCenterToast("选择相册图片需要存储权限")
                ActivityStackManager.removeAndFinish(this)
            } else {
                loadAlbums()
            }
        }

    override fun createBinding(inflater: LayoutInflater): ExamActivityImagePickerBinding {
        return ExamActivityImagePickerBinding.inflate(inflater)
    }

    override fun onArgumentsReceived(arguments: Bundle?) {
        // These are null only when no argument bundle arrived, and then the view model keeps its
        // own limits.
        val minCount = arguments?.getInt(MIN_COUNT_KEY)
        val maxCount = arguments?.getInt(MAX_COUNT_KEY)
        if (null != minCount && null != maxCount) {
            viewModel.setLimits(minCount, maxCount)
        }

        fromSource = arguments?.getString(FROM_KEY)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initViews() {
        binding.titlebarBackView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                ActivityStackManager.removeAndFinish(this@ExamImagePickerActivity)
            }
        })
        binding.titlebarTitleView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // The title toggles the album list: when the list is open it closes to the plain
                // grid, otherwise the list is shown over the still-visible grid.
                if (binding.albumView.visibility == View.VISIBLE) {
                    showGrid()
                } else {
                    showGridWithNext()
                }
            }
        })
        binding.emptyView.setEmptyDesc("暂无数据")
        binding.emptyView.setEmptyButtonVisible(false)
        binding.albumView.layoutManager = LinearLayoutManager(this)
        binding.albumView.adapter = albumAdapter
        binding.albumView.addItemDecoration(ImageAlbumDecoration())
        albumAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The index is updated before refreshAlbumTitle and loadSelectedAlbum, because
                // both read the album through selectedAlbumIndex.
                selectedAlbumIndex = position
                refreshAlbumTitle()
                loadSelectedAlbum()
                albumAdapter.selectedPosition = position
            }
        })
        footerView = ExamUsualFooterView(this)
        footerView?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // The footer spinner shows only when a page request was actually started; with no
                // album at the index, loadAlbumImages shows the empty state and returns false.
                val isLoading = loadAlbumImages()
                if (isLoading) {
                    footerView?.showLoading()
                }
            }
        })
        imagePickerAdapter.setFooterView(footerView)
        val gridLayoutManager = GridLayoutManager(this, 4)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Any position for which the adapter returns no item takes all 4 columns, and every
            // image takes 1; for example, after 10 images the next position spans the full row.
            override fun getSpanSize(position: Int): Int {
                val item = imagePickerAdapter.getItem(position)
                if (null == item) {
                    return 4
                }

                return 1
            }
        }
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = imagePickerAdapter
        binding.recyclerView.addItemDecoration(ImagePickerDecoration(DensityUtil.dp2px(2.5).toInt()))
        imagePickerAdapter.setOnItemClickListener(object : HeaderFooterAdapter.OnItemClickListener { override fun onItemClick(view: View, position: Int) {
            val item = imagePickerAdapter.getItem(position)
            // toggleSelect answers with a pair: whether the change was allowed and an optional
            // hint. The hint is shown only when the change was refused and has text.
            val checkSelectable = viewModel.toggleSelect(item)
            val selectable = checkSelectable.first
            val hint = checkSelectable.second
            if (!selectable && !hint.isNullOrEmpty()) {
                ToastUtils.showCenterToast(hint)
            }
        } })
        // The adapter asks the view model for each cell's selection state, so the view model, not
        // the adapter, holds the selection.
        imagePickerAdapter.selectionChecker = object : SelectionChecker {
            override fun check(entity: ImageEntity?): Pair<Boolean, Int> {
                return viewModel.findIndex(entity)
            }
        }

        binding.titlebarNextView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                returnSelectedImages()
            }
        })

        // Each change to the selection redraws the whole grid, so every cell re-reads its state
        // through the selection checker and the button count stays in step.
        viewModel.selectedLiveData.observe(this) {
            imagePickerAdapter.notifyDataSetChanged()
            updateNextButton(it.size)
        }
        showLoading()
    }

    @SuppressLint("SetTextI18n")
    fun updateNextButton(selectedCount: Int) {
        var nextString = ""
        // The button appears only when at least one image is chosen and the view model reports the
        // minimum is met; with a minimum of 3, two picks hide it and three show it with the count
        // 3.
        if (selectedCount > 0 && viewModel.isMinReached()) {
            nextString = "下一步($selectedCount)"
        }

        if (nextString.isEmpty()) {
            binding.titlebarNextView.visibility = View.GONE
        } else {
            binding.titlebarNextView.visibility = View.VISIBLE
            binding.titlebarNextView.text = nextString
        }
    }

    private fun refreshAlbumTitle() {
        val item = albumAdapter.getItem(selectedAlbumIndex)
        binding.titlebarTitleView.text = item?.albumName
    }

    private fun showGridWithNext() {
        binding.loadingView.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        binding.albumView.visibility = View.VISIBLE
    }

    private fun showGrid() {
        binding.loadingView.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        binding.albumView.visibility = View.GONE
    }

    fun loadSelectedAlbum() {
        // Albums already partly loaded keep their images in the entity, so switching back shows
        // the cached list at once without a new query.
        val album = albumAdapter.getItem(selectedAlbumIndex)
        if (album == null) {
            showEmptyState()
        } else {
            imagePickerAdapter.setData(album.albumImages)
            // An album that still has more pages but has never loaded a page gets its first page
            // now; every other case shows the grid and sets the footer from hasMore.
            if (album.hasMore && album.currentPage == 0) {
                loadAlbumImages()
            } else {
                showGrid()
                if (album.hasMore) {
                    footerView?.showLoadMore()
                } else {
                    footerView?.showNoMore()
                }
            }
        }
    }

    fun showEmptyState() {
        binding.loadingView.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
        binding.albumView.visibility = View.GONE
    }

    private fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.albumView.visibility = View.GONE
    }

    /**
     * Albums are replaced as a whole, and images are then requested for the album at the current
     * index, which keeps its value across reloads.
     */
    fun loadAlbums() {
        showLoading()
        MediaLoader.loadAlbums(
            contentResolver, object : MediaLoader.AlbumCallback {
                override fun onAlbumsLoaded(albums: List<AlbumEntity>?) {
                    albumAdapter.replaceData(albums?.toMutableList())
                    refreshAlbumTitle()
                    loadAlbumImages()
                }
            }
        )
    }

    fun loadAlbumImages(): Boolean {
        val album = albumAdapter.getItem(selectedAlbumIndex)
        if (album == null) {
            showEmptyState()
            return false
        }
        // The full-screen spinner covers only an album with nothing loaded yet; later pages rely
        // on the footer's own loading state.
        if (album.currentPage == 0 && album.albumImages.isEmpty()) {
            showLoading()
        }
        // The next page number is currentPage + 1, so an album at page 0 asks for page 1.
        MediaLoader.loadImages(
            contentResolver, album,
            album.currentPage + 1, ImageLoadCallback(album, this)
        )

        return true
    }

    // Appends a loaded page of images to the album and refreshes the grid.
    class ImageLoadCallback(
        private val album: AlbumEntity,
        private val activity: ExamImagePickerActivity,
    ) : MediaLoader.ImageCallback {
        /**
         * Results are written into the album captured when the request was made. On the first
         * page, an empty or null result shows the empty state and leaves currentPage at 0 with
         * nothing added.
         */
        override fun onImagesLoaded(images: List<ImageEntity>?, hasMore: Boolean) {
            if (album.currentPage == 0) {
                if (images.isNullOrEmpty()) {
                    activity.showEmptyState()
                } else {
                    activity.showGrid()
                    album.currentPage++
                    album.albumImages.addAll(images)
                    album.hasMore = hasMore
                    activity.imagePickerAdapter.setData(album.albumImages)
                }
            } else {
                // For later pages the footer is updated first. The page counter advances even when
                // images is null, so an album at page 1 that receives page 2 ends at currentPage 2
                // either way.
                if (hasMore) {
                    activity.footerView?.showLoadMore()
                } else {
                    activity.footerView?.showNoMore()
                }

                album.currentPage++
                if (images != null) {
                    album.albumImages.addAll(images)
                }
                album.hasMore = hasMore
                activity.imagePickerAdapter.setData(album.albumImages)
            }
        }
    }

    private fun showPermissionDialog() {
        val examUsualImageDialog = ExamUsualImageDialog()
        examUsualImageDialog.setShowTitle(true)
        examUsualImageDialog.setTitleString("获取权限")
        // The dialog cannot be dismissed by tapping outside, so the user has to pick one of the
        // two buttons: refusing finishes the screen, and agreeing starts the system permission
        // request.
        examUsualImageDialog.setCancelOutside(false)
        examUsualImageDialog.setContentString("该功能需要读取设备上的照片及文件权限，拒绝则无法使用该功能。")
        examUsualImageDialog.setCancelString("拒绝")
        examUsualImageDialog.setConfirmString("同意")
        examUsualImageDialog.setOnDialogCallback(object : ExamUsualImageDialog.ImageDialogCallback {
            override fun onCancel() {
                ActivityStackManager.removeAndFinish(this@ExamImagePickerActivity)
            }

            override fun onConfirm(checked: Boolean) {
                permissionLauncher.launch(PermissionManager.storagePermissions)
            }
        })
        examUsualImageDialog.show(supportFragmentManager, "permission_tips")
    }

    /**
     * Loading starts here and not in initViews: albums load at once when storage access is already
     * granted, otherwise the explanation dialog comes first.
     */
    override fun onPostRunnable() {
        if (PermissionManager.isStorageGranted(this)) {
            loadAlbums()
        } else {
            showPermissionDialog()
        }
    }

    fun returnSelectedImages() {
        val paths = viewModel.getSelectedPaths()
        // Selected paths go back with RESULT_OK, together with the caller's tag, and the screen
        // finishes. With nothing selected the picker stays open and only shows a toast.
        if (!paths.isNullOrEmpty()) {
            val intent = Intent()
            intent.putStringArrayListExtra(DATA_KEY, paths)
            intent.putExtra(FROM_KEY, fromSource)
            setResult(Activity.RESULT_OK, intent)
            ActivityStackManager.removeAndFinish(this)
            return
        }
        ToastUtils.showCenterToast("未选择图片~")
    }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun getNavigationBarColor(): Int? {
        return -1
    }

    override fun getStatusBarView(): View {
        return binding.statusHolder
    }

}
