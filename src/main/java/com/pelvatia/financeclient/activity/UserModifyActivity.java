/*
 * Edits the signed-in user's profile. initUserDetail fills the form from the cached User, dialogs
 * and the area picker change the avatar, gender and region, and submit sends the fields to
 * UserPresenter.updateUserInfo. Avatar images come from a TakePhoto capture or album pick with a
 * square crop, and the picked file is uploaded before submit, with the returned URL kept in
 * avatar_url. Gender is shown as a localized label and sent as a code through two lookup maps
 * built in onCreate. Server results arrive in onSuccess, which chains a profile refresh, caches
 * the refreshed User, returns RESULT_OK and closes.
 */
package com.pelvatia.financeclient.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.user.UserPresenter;
import com.pelvatia.financeclient.activity.user.UserView;
import com.pelvatia.financeclient.mvp.BaseMvpActivity;
import com.pelvatia.financeclient.mvp.MvpParam;
import com.pelvatia.financeclient.net.module.User;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.HlpUtils;
import com.pelvatia.financeclient.utils.LogUtil;
import com.pelvatia.financeclient.utils.ToastUtil;
import com.pelvatia.financeclient.utils.ViewUtil;
import com.pelvatia.financeclient.widget.AvatarDialog;
import com.pelvatia.financeclient.widget.GenderDialog;

import java.util.HashMap;
import java.util.Map;

import me.leefeng.citypicker.CityPickerListener;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

public class UserModifyActivity extends BaseMvpActivity<UserView, UserPresenter> implements UserView, View.OnClickListener, AvatarDialog.OnAvatarListener, TakePhoto.TakeResultListener, InvokeListener, CityPickerListener, GenderDialog.OnGenderListener
{

    private ImageView iv_avatar;
    private EditText tv_nick_name;
    private TextView tv_gender;
    private TextView tv_area;
    private EditText tv_detail;
    private TextView tv_submit;
    private ImageView iv_back;
    /**
     * Avatar URL sent as "files" on submit. It starts as the cached user's head portrait and is
     * replaced by the URL returned after an upload.
     */
    private String avatar_url;
    /**
     * Region ids sent on submit. The province and city ids start from the cached user, but
     * regionid is set only by the area picker result, so it is sent as an empty string unless an
     * area was picked.
     */
    private String provinceid;
    private String cityid;
    private String regionid;
    /**
     * Area label returned by the area picker and shown in tv_area.
     */
    private String display;
    /**
     * Localized gender labels, read from resources in onCreate and used as the keys of
     * sexName2Value.
     */
    String sex_female;
    String sex_male;
    String sex_private;
    @Override
    protected int layoutId()
    {
        return R.layout.activity_user_modify;
    }

    /**
     * Created lazily by getTakePhoto. onCreate calls that method, so the field is set before
     * onCamera and onAlbum use it directly.
     */
    private TakePhoto takePhoto;
    /**
     * Permission request saved by invoke while a permission is pending, then handed back in
     * onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;
    /**
     * Map gender codes to labels ("1" male, "2" female, "3" private) and back again. toGender and
     * genderTo read them, so they must be filled before initUserDetail runs.
     */
    Map<String,String> sexValue2Name;
    Map<String,String> sexName2Value;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        //在super.onCreate()方法前调用
        getTakePhoto().onCreate(savedInstanceState);

        sex_female = getString(R.string.sex_female);
        sex_male = getString(R.string.sex_male);
        sex_private = getString(R.string.sex_private);
        sexValue2Name = new HashMap<>(3);
        sexName2Value = new HashMap<>(3);
        sexValue2Name.put("3",sex_private);
        sexValue2Name.put("1",sex_male);
        sexValue2Name.put("2",sex_female);
        sexName2Value.put(sex_private,"3");
        sexName2Value.put(sex_male,"1");
        sexName2Value.put(sex_female,"2");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        //在super.onSaveInstanceState(Bundle outState)方法前调用
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Finds the form views, routes their clicks to onClick, then fills them from the cached user.
     */
    @Override
    protected void initViewAndData()
    {
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_nick_name = findViewById(R.id.tv_nick_name);
        tv_gender = findViewById(R.id.tv_gender);
        tv_area = findViewById(R.id.tv_area);
        tv_detail = findViewById(R.id.tv_detail);
        tv_submit = findViewById(R.id.tv_submit);
        iv_back = findViewById(R.id.iv_back);

        iv_avatar.setOnClickListener(this);
        tv_gender.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        initUserDetail();
    }

    /**
     * Copies the cached User into the form. When no user is cached, the form and the id fields
     * stay empty.
     */
    private void initUserDetail()
    {
        User user = AppUtil.getInstance().getUser();
        if (user == null)
            return;
        // Seeding these fields lets a submit without changes resend the current avatar and
        // province and city ids.
        avatar_url = user.getHeadportrait();
        provinceid = user.getProvinceid();
        cityid = user.getCityid();
        if (!TextUtils.isEmpty(user.getHeadportrait())){
            ViewUtil.loadImage(iv_avatar, user.getHeadportrait());
        }

        if(!TextUtils.isEmpty(user.getNickname())){
            tv_nick_name.setText(user.getNickname());
        }else {
            tv_nick_name.setText("");
        }

        // A null sex shows the private label; for example "2" shows the female label.
        tv_gender.setText(toGender(user.getSex()));
        tv_area.setText(user.getProvince() + " " + user.getCity());
        // A null introduction becomes an empty field.
        tv_detail.setText(user.getIntroduction() == null ? "" : "" + user.getIntroduction());
    }

    @Override
    public UserPresenter initPresenter()
    {
        return new UserPresenter();
    }

    /**
     * Dispatches clicks from the five views registered in initViewAndData.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_avatar:
                AvatarDialog.getInstance().show(this, this);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_gender:
                GenderDialog.getInstance().show(this,this);
                break;
            case R.id.tv_area:
                // This request code matches the check in onActivityResult that reads the picked
                // area.
                Intent it = new Intent(this, AreaActivity.class);
                startActivityForResult(it, 0x1101);
                break;
            case R.id.tv_submit:
            {
                // An empty nickname stops the submit with a toast, and no request is sent.
                String nick_name = tv_nick_name.getText().toString();
                if(TextUtils.isEmpty(nick_name)){
                    ToastUtil.showLong(this,getResources().getString(R.string.name_null));
                    return;
                }

                // genderTo turns the displayed label back into a code; for example the male label
                // becomes "1".
                String gender = tv_gender.getText().toString();

                String detail = tv_detail.getText().toString();

                Map<String, String> map = new HashMap<>();

                // The avatar is included only when a URL is known, so a user with no avatar who
                // never uploads sends no "files" entry.
                if(!HlpUtils.isEmpty(avatar_url)){
                    map.put("files", avatar_url);

                }
                map.put("nickname",(nick_name==null?"":nick_name) );
                map.put("sex", genderTo(gender));
                // Null ids are sent as empty strings, so every key except "files" is present in
                // each request.
                map.put("provinceid",(provinceid==null?"":provinceid));
                map.put("cityid",(cityid==null?"":cityid));
                map.put("regionid",(regionid==null?"":regionid));
                map.put("introduction",(detail==null?"":detail));
                mPresenter.updateUserInfo(map);
            }
        }
    }

    /**
     * Shows the picker's label only; the province, city and region ids keep their values.
     */
    @Override
    public void getCity(String display)
    {
        tv_area.setText(display);
    }


    /**
     * Hides the loading indicator first, then routes by result type.
     */
    @Override
    public void onSuccess(MvpParam mvpParam)
    {
        hideLoading();
        super.onSuccess(mvpParam);
        if (mvpParam != null)
        {
            // For this type the result object is the new avatar URL. It is shown at once and
            // stored for the next submit.
            if (mvpParam.getInterfacesType() == MvpParam.INTERFACES_TYPE_LOGIN_SUCCESS)
            {
                if (mvpParam.getObj() != null && !TextUtils.isEmpty(mvpParam.getObj().toString()))
                {
                    ViewUtil.loadImage(iv_avatar, mvpParam.getObj().toString());
                    avatar_url = mvpParam.getObj().toString();
                }
            }
            else if(mvpParam.getInterfacesType() == MvpParam.INTERFACES_TYPE_RESETPASSWORD_OK)
            {
                // Fetches the profile again so the cached user reflects the saved changes.
                mPresenter.getUserInfo();
            }
            else if(mvpParam.getInterfacesType() == MvpParam.INTERFACES_TYPE_GET_USER_SUCCESS)
            {
                // Caches the refreshed user, reports RESULT_OK (-1) to the caller and closes.
                User user = (User) mvpParam.getObj();
                AppUtil.getInstance().setUser(user);
                setResult(-1);
                finish();
            }
        }
    }

    @Override
    public void onError(MvpParam mvpParam)
    {
        super.onError(mvpParam);
    }

    @Override
    public void onComplete()
    {
        super.onComplete();
    }



    /**
     * Captures a photo into a new temporary .jpg and crops it with getCropOptions. The outcome
     * arrives in takeSuccess, takeFail or takeCancel.
     */
    @Override
    public void onCamera()
    {
        Uri imageUri = Uri.fromFile(AppUtil.getInstance().getTempOutputFile(".jpg"));
        takePhoto.onPickFromCaptureWithCrop(imageUri,getCropOptions() );
    }

    /**
     * Works like onCamera, but picks an existing image from documents instead.
     */
    @Override
    public void onAlbum()
    {
        Uri imageUri = Uri.fromFile(AppUtil.getInstance().getTempOutputFile(".jpg"));
        takePhoto.onPickFromDocumentsWithCrop(imageUri, getCropOptions());
    }

    /**
     * The gender dialog callbacks only change the label. The code is derived from the label at
     * submit time.
     */
    @Override
    public void onSecrecy()
    {
        tv_gender.setText(getString(R.string.sex_private));
    }

    @Override
    public void onBoy()
    {
        tv_gender.setText(getString(R.string.sex_male));

    }

    @Override
    public void onGirl()
    {
        tv_gender.setText(getString(R.string.sex_female));
    }

    @Override
    public void onCancel()
    {

    }


    /**
     * Logs the picked file, then posts the upload 10 ms later on this thread's looper, so
     * showLoading and uploadAvatar run after this callback returns. The URL comes back in
     * onSuccess.
     */
    @Override
    public void takeSuccess(final TResult result)
    {
        LogUtil.debug(UserModifyActivity.class,"takeSuccess："+result.getImage().getOriginalPath());

        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                showLoading();
                mPresenter.uploadAvatar(result.getImage().getOriginalPath());
            }
        },10);
    }

    @Override
    public void takeFail(TResult result, String msg)
    {
        LogUtil.debug(UserModifyActivity.class,"takeFail:" + msg);
    }

    @Override
    public void takeCancel()
    {
        LogUtil.debug(UserModifyActivity.class,getResources().getString(R.string.msg_operation_canceled));
    }

    /**
     * TakePhoto sees every result first so its capture and crop steps can finish. Only a RESULT_OK
     * result with data for the area request updates the area fields.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
        {
            return;
        }
        if (requestCode == 0x1101 && data != null)
        {
            provinceid = data.getStringExtra("provinceid");
            cityid = data.getStringExtra("cityid");
            regionid = data.getStringExtra("regionid");
            display = data.getStringExtra("display");


            tv_area.setText(display);
        }
    }


    /**
     * Wraps a TakePhotoImpl in the library's invocation handler bound to this activity, so its
     * calls pass through invoke for permission checks.
     */
    public TakePhoto getTakePhoto()
    {
        if (takePhoto == null)
        {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //以下代码为处理动态权限所需
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the saved invokeParam back so the library can go on with, or drop, the call that
        // waited for permission.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * Asks PermissionManager whether the requested method may run. On WAIT, the request is kept
     * until onRequestPermissionsResult.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam)
    {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type))
        {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * An aspect of 128 by 128 gives a square 1:1 crop, done by the library's own crop screen.
     */
    private CropOptions getCropOptions()
    {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setAspectX(128).setAspectY(128);
        //自带裁剪
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    @Override
    protected void initImmersionBar()
    {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * Maps a stored code to its label, treating null as "3" (private). An unknown code yields
     * null.
     */
    private String toGender(String sex)
    {
        if (sex == null)
        {
            sex = "3";
        }
        String res = sexValue2Name.get(sex);
        return res;
    }

    /**
     * Maps a displayed label to its code. Any text that is not one of the three labels yields
     * null, which is then sent as "sex".
     */
    private String genderTo(String gender)
    {
        if (gender == null)
        {
            gender = "3";
        }
        String res = sexName2Value.get(gender);
        return res;
    }
}
