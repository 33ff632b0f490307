/*
 * A screen that shows the signed-in account's avatar, user alias and nickname. From it the user
 * can copy the alias, change the avatar or nickname, revoke, or log out. Profile data flows from
 * JBUserCenterProfileViewModel's LiveData into renderProfile, and edits go back through the avatar
 * and name dialogs into updateAvatar and updateNickname. Avatar changes pass a permission check
 * and then JBUserCenterPLHelper, whose callback hands the resulting file to the view model. A
 * LoginListener registered in onInitData and removed in onReleaseResources closes the screen when
 * the user is cleared or logs out.
 */
package com.zalnevan.uc.profile

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import com.zalnevan.permission.JBPermissionTips
import com.zalnevan.permission.PermissionHelper
import com.zalnevan.uc.R
import com.zalnevan.uc.databinding.JbuserActivityProfileBinding
import com.zalnevan.uc.helper.JBUserCenterPLHelper
import com.zalnevan.uc.widget.JBUserCommonDialog
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.profile.objects.AccountProfile
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.SystemUtils
import com.dordenia.common.utils.ToastUtils
import user.center.callback.LoginListener
import image.loader.load
import usercenter.LoginManager
import app.usercenter.AccountManager
import resource.ResourceManager
import click.DebouncedClickListener
import permission.PermissionManager
import java.io.File

internal class JBUserCenterProfileActivity : KiiBaseActivity<JbuserActivityProfileBinding>() {

    companion object {
        /**
         * Extra keys written by start and read back in onArgumentsReceived. Both flags default to
         * false when absent.
         */
        const val ARGS_SHOW_REVOKE = "args_show_revoke"
        const val ARGS_SHOW_LOGOUT = "args_show_logout"

        fun start(context: Context?, showRevoke: Boolean, showLogout: Boolean) {
            // A null context makes start do nothing.
            val activityContext = context ?: return
            val reqIntent = Intent(activityContext, JBUserCenterProfileActivity::class.java).apply {
                putExtra(ARGS_SHOW_REVOKE, showRevoke)
                putExtra(ARGS_SHOW_LOGOUT, showLogout)
            }
            AppUtils.startActivityIntent(activityContext, reqIntent)
        }
    }

    /**
     * Supplies both the observed profile LiveData and the current snapshot that guards the edit
     * dialogs.
     */
    private val viewModel by viewModels<JBUserCenterProfileViewModel>()

    private var showRevoke: Boolean = false

    private var showLogout: Boolean = false

    /**
     * Shared by the camera and gallery paths. Its callback is replaced on every showAvatarDialog
     * call.
     */
    private val profileHelper = JBUserCenterPLHelper(this)

    private val permissionHelper = PermissionHelper(this)

    override fun isImmersive(): Boolean {
        return true
    }

    override fun createBinding(inflater: LayoutInflater): JbuserActivityProfileBinding {
        return JbuserActivityProfileBinding.inflate(inflater)
    }

    override fun onArgumentsReceived(bundle: Bundle?) {
        // Without a bundle both flags keep their false defaults, which hides the revoke and logout
        // views.
        bundle ?: return

        showRevoke = bundle.getBoolean(ARGS_SHOW_REVOKE, false)
        showLogout = bundle.getBoolean(ARGS_SHOW_LOGOUT, false)
    }

    /**
     * Paired with removeTokenListener in onReleaseResources, so registration and removal bracket
     * this screen's lifetime.
     */
    override fun onInitData() {
        LoginManager.addTokenListener(accountListener)
    }

    override fun onReleaseResources() {
        LoginManager.removeTokenListener(accountListener)
    }

    override fun getStatusBarView(): View {
        return binding.jbuserProfileStatusViewHolder
    }

    override fun initViews() {
        binding.jbuserProfileBackView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                finishActivity()
            }
        })

        binding.jbuserProfileAvatarLayout.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                showAvatarDialog()
            }
        })

        binding.jbuserProfileUserIdLayout.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Reads the alias from LoginManager rather than from the view model. Nothing is
                // copied when the alias is null or empty.
                val profile = LoginManager.getAccountProfile()
                val userId = profile?.userAlias
                if (userId.isNullOrEmpty()) {
                    return
                }

                SystemUtils.copyToClipboard(this@JBUserCenterProfileActivity, userId)
                ToastUtils.showHintToast("已复制到剪切板~")
            }
        })
        binding.jbuserProfileNicknameLayout.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                showNameDialog()
            }
        })

        binding.jbuserProfileRevokeView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                LoginManager.startRevoke(this@JBUserCenterProfileActivity)
            }
        })
        binding.jbuserProfileLogoutView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                showLogoutDialog()
            }
        })

        // Uses the flags set in onArgumentsReceived, so that method must run before initViews for
        // these views to appear.
        binding.jbuserProfileRevokeView.setVisibility(if (showRevoke) View.VISIBLE else View.GONE)
        binding.jbuserProfileLogoutView.setVisibility(if (showLogout) View.VISIBLE else View.GONE)

        // Every emission is rendered, including null. The observer is bound to this activity's
        // lifecycle.
        viewModel.getProfileData().observe(this) { profileData ->
            renderProfile(profileData)
        }
    }

    /**
     * Both callbacks finish the screen only while isActivityAlive, so an event that arrives after
     * teardown is ignored.
     */
    private val accountListener = object : LoginListener {

        override fun onUserClear() {
            if (isActivityAlive) {
                finishActivity()
            }
        }

        override fun onUserLogout() {
            if (isActivityAlive) {
                finishActivity()
            }
        }

    }

    /**
     * A null profile, or one without a user id, resets the screen to the default avatar and "--"
     * for both alias and nickname.
     */
    private fun renderProfile(profile: AccountProfile?) {
        if (profile == null || !profile.hasUserId()) {
            binding.jbuserProfileAvatarImage.load(R.mipmap.jbuser_icon_avatar_default)
            binding.jbuserProfileUserIdText.setText("--")
            binding.jbuserProfileNicknameText.setText("--")
            return
        }

        // An empty avatar URL loads the default resource directly. Otherwise the URL is loaded
        // with the default resource passed as well.
        if (profile.userAvatar.isNullOrEmpty()) {
            binding.jbuserProfileAvatarImage.load(R.mipmap.jbuser_icon_avatar_default)
        } else {
            binding.jbuserProfileAvatarImage.load(profile.userAvatar, R.mipmap.jbuser_icon_avatar_default)
        }
        binding.jbuserProfileUserIdText.setText(profile.userAlias)
        binding.jbuserProfileNicknameText.setText(profile.userNick)
    }

    /**
     * Cannot be dismissed by tapping outside. Confirming calls AccountManager.logout(true), and
     * the screen closes only if accountListener then receives onUserLogout or onUserClear.
     */
    private fun showLogoutDialog() {
        JBUserCommonDialog().apply {
            setCancelOutside(false)

            setTitleString(ResourceManager.getString2(R.string.jbuser_profile_logout_string))
            setContentString(ResourceManager.getString2(R.string.jbuser_profile_logout_content))
            setPositiveString(ResourceManager.getString2(R.string.jbuser_profile_logout_confirm))
            setPositiveClickListener { _ ->
                AccountManager.logout(true)
            }

        }.show(supportFragmentManager, "logout_dialog")
    }

    private fun showAvatarDialog() {
        val oldProfile = viewModel.getCurrentProfile()
        // Editing is refused with a toast until a profile with a user id has loaded.
        if (oldProfile == null || !oldProfile.hasUserId()) {
            ToastUtils.showToast("无法修改头像")
            return
        }

        // Set before the sheet opens, so a picture from either camera or gallery reports here. A
        // null or missing file shows a failure toast instead of calling updateAvatar.
        profileHelper.callback = object : JBUserCenterPLHelper.PictureCallback {
            override fun onResult(file: File?) {
                if (file == null || !file.exists()) {
                    ToastUtils.showToast("更换头像失败")
                    return
                }
                viewModel.updateAvatar(file)
            }
        }

        // Each choice goes through a permission check before the helper is used.
        val dialog = JBUserCenterModifyAvatarDialog()
        dialog.setModifyAvatarListener(object : JBUserCenterModifyAvatarDialog.ModifyAvatarListener {
            override fun onCameraChosen() {
                takeAvatarPhoto()
            }

            override fun onGalleryChosen() {
                pickAvatarFromGallery()
            }

        })
        dialog.show(supportFragmentManager, "modify_name")
    }

    private fun showNameDialog() {
        val oldProfile = viewModel.getCurrentProfile()
        if (oldProfile == null || !oldProfile.hasUserId()) {
            ToastUtils.showToast("无法修改昵称")
            return
        }

        // The field starts with the current nickname. updateNickname receives only names that
        // passed the dialog's empty and length checks.
        val dialog = JBUserCenterModifyNameDialog()
        dialog.setCurrentEditName(oldProfile.userNick)
        dialog.setModifyNameListener(object : JBUserCenterModifyNameDialog.ModifyNameListener {
            override fun onNameConfirmed(name: String?) {
                viewModel.updateNickname(name)
            }
        })
        dialog.show(supportFragmentManager, "modify_name")
    }

    private fun pickAvatarFromGallery() {
        // If READ_EXTERNAL_STORAGE is already granted, the picker opens at once. Otherwise the
        // request callback opens it when permission is granted.
        if (PermissionManager.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            profileHelper.pickImage()
            return
        }

        permissionHelper.requestPermissions(object : PermissionHelper.PermissionCallback {

            override fun onGranted() {
                profileHelper.pickImage()
            }

            override fun onDenied(deniedPermissions: MutableList<String>?) {

            }

        })
        // The storage tip is built and shown only after the request callback above has been
        // registered.
        val tipMsg = JBPermissionTips().apply {
            permissions = listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            permissionTitle = "存储"
            permissionDesc = "需要使用您存储权限，用于访问您设备上的图片以选择需要替换的头像。"
        }
        permissionHelper.showPermissionTips(listOf(tipMsg))
    }

    private fun takeAvatarPhoto() {
        // Same flow as the gallery path, but with CAMERA and takePicture.
        if (PermissionManager.hasPermission(this, Manifest.permission.CAMERA)) {
            profileHelper.takePicture()
            return
        }

        permissionHelper.requestPermissions(object : PermissionHelper.PermissionCallback {

            override fun onGranted() {
                profileHelper.takePicture()
            }

            override fun onDenied(deniedPermissions: MutableList<String>?) {

            }

        })
        val tipMsg = JBPermissionTips().apply {
            permissions = listOf(Manifest.permission.CAMERA)
            permissionTitle = "相机"
            permissionDesc = "开启相机权限，以便于您启用相机进行头像拍摄。"
        }
        permissionHelper.showPermissionTips(listOf(tipMsg))
    }

    /**
     * The single exit point, used by the back button and by both account listener callbacks.
     */
    private fun finishActivity() {
        finish()
    }

}
