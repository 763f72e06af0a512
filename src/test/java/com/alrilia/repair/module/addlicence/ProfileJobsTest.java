/*
 * Runs the profile jobs through the app's own screens under Robolectric, with the seeded engineer
 * logged in, and checks both what the screens show and the server account fields the jobs change.
 * The helpers follow screen to screen: start checks which activity was launched and builds it from
 * that intent, pickPhoto goes through a grid's add tile and answers the image picker with a new
 * file, choose drives the brand and area search lists, and clickText taps a view by its text. Some
 * tests stop the server or swap RxJava's scheduler and error handler. tearDown undoes the swap.
 */
package com.alrilia.repair.module.addlicence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilia.repair.AppRun;
import com.alrilia.repair.R;
import com.alrilia.repair.module.addlicence.activity.AddEnterpriseCertificatesActivity;
import com.alrilia.repair.module.addlicence.activity.AddPersonCertificatesActivity;
import com.alrilia.repair.module.addlicence.activity.AddRealMessageActivity;
import com.alrilia.repair.module.addlicence.activity.CheckEnterpriseLicenceActivity;
import com.alrilia.repair.module.addlicence.activity.CheckPersonLicenceActivity;
import com.alrilia.repair.module.addlicence.activity.NewAddEnterpriseLicenceActivity;
import com.alrilia.repair.module.addlicence.activity.OrderExampleActivity;
import com.alrilia.repair.module.addlicence.activity.RealNameSucessActivity;
import com.alrilia.repair.module.addlicence.adapter.MyStoreAdapter;
import com.alrilia.repair.module.addlicence.bean.LicencelistBean;
import com.alrilia.repair.module.addlicence.bean.MyStoreBean;
import com.alrilia.repair.module.begincheck.activity.SearchArealistActivity;
import com.alrilia.repair.module.begincheck.activity.SearchBrandlistActivity;
import com.alrilia.repair.module.homes.activity.HomesActivity;
import com.alrilia.repair.module.userinfo.activity.AddHeadImgActivity;
import com.alrilia.repair.module.userinfo.activity.UserInfomationActivity;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.SPUtils;
import com.alrilia.repair.view.YanField;
import com.donkingliang.imageselector.PreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import server.RepairServer;
import server.State;

/** The profile jobs, each run through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    private RepairServer server;
    private State.Account me;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        AppRun.device();
        AppRun.login(server);
        // Setting fields on this record before a screen opens decides what that screen loads from
        // the server.
        me = server.state.account(AppRun.PHONE);
    }

    @After
    public void tearDown() {
        // RxJavaPlugins is global; without this reset, the TestScheduler and error handler set by
        // one test would hold back or swallow work in later tests.
        RxJavaPlugins.reset();
        server.stop();
    }

    @Test
    public void drawerOpensPersonalCentreAndRealNameGoesUnderReview() throws Exception {
        // With status "0", the centre reads 未实名 (not verified) and its real-name row opens the
        // form.
        me.authentication_status = "0";
        HomesActivity home = Robolectric.buildActivity(HomesActivity.class).setup().get();
        TextView drawerName = home.findViewById(R.id.tv_name);
        // The drawer name arrives through a network answer on the main looper, so the test waits
        // until it matches the account.
        AppRun.idleUntil(() -> drawerName.getText().toString().equals(me.true_name));
        AppRun.click(home.findViewById(R.id.ll_headimg));
        // Tapping the drawer's head row must have launched the personal centre; start fails
        // otherwise.
        ActivityController<UserInfomationActivity> centre = start(home, UserInfomationActivity.class);
        TextView realname = centre.get().findViewById(R.id.tv_realname);
        AppRun.idleUntil(() -> realname.getText().toString().equals("未实名"));
        String shown = AppRun.texts(centre.get().getWindow().getDecorView());
        // The centre shows the name, the phone number and the personal-verification row.
        assertTrue(shown, shown.contains(me.true_name) && shown.contains(AppRun.PHONE) && shown.contains("个人认证"));

        AppRun.click(centre.get().findViewById(R.id.ll_realname));
        AddRealMessageActivity form = start(centre.get(), AddRealMessageActivity.class).get();
        ((YanField) form.findViewById(R.id.vf_realname)).setValue("李测试");
        ((YanField) form.findViewById(R.id.vf_idcardnum)).setValue("110101199202023456");
        pickPhoto(form, R.id.rv_idcard_front);
        pickPhoto(form, R.id.rv_idcard_back);
        // With the front and back photos but no hand-held one, the form is refused at once with
        // the missing-picture toast.
        submit(form, R.id.tv_sub, "请上传对应图片");
        pickPhoto(form, R.id.rv_idcard_hand);
        AppRun.click(form.findViewById(R.id.tv_sub));
        // A successful submission finishes the form.
        AppRun.idleUntil(form::isFinishing);
        assertEquals("1", me.authentication_status);
        // The form's name replaced the account's true_name on the server.
        assertEquals("李测试", me.true_name);

        // Pausing and resuming makes the centre load the profile again, so its label moves to 审核中
        // (under review).
        centre.pause().resume();
        AppRun.idleUntil(() -> realname.getText().toString().equals("审核中"));
        // Now the real-name row shows the under-review toast and does not open the form.
        submit(centre.get(), R.id.ll_realname, "实名认证审核中，请稍后");
    }

    @Test
    public void headImageIsUploadedPreviewedDeletedAndShownInTheDrawer() throws Exception {
        // Home is built first so that, on resume at the end, it reloads the profile and stores the
        // new head image.
        ActivityController<HomesActivity> home = Robolectric.buildActivity(HomesActivity.class).setup();
        TextView drawerName = home.get().findViewById(R.id.tv_name);
        AppRun.idleUntil(() -> drawerName.getText().toString().equals(me.true_name));
        AddHeadImgActivity screen = Robolectric.buildActivity(AddHeadImgActivity.class).setup().get();
        pickPhoto(screen, R.id.rv_license);
        RecyclerView grid = screen.findViewById(R.id.rv_license);
        // A tile that already holds a photo opens the preview screen and not the picker.
        AppRun.click(grid.getChildAt(0).findViewById(R.id.iv_photo));
        assertEquals(PreviewActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        AppRun.click(grid.getChildAt(0).findViewById(R.id.iv_delete_photo));
        // With its photo removed, the tile's delete button hides again and the tile is back to an
        // empty add tile.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.iv_delete_photo).getVisibility());
        AppRun.click(screen.findViewById(R.id.tv_add_headimg)); // the deleted photo is not sent
        // The request goes out, so the toast arrives through the looper and has to be waited for.
        AppRun.idleUntil(() -> "请上传头像".equals(ShadowToast.getTextOfLatestToast()));
        pickPhoto(screen, R.id.rv_license);
        AppRun.click(screen.findViewById(R.id.tv_add_headimg));
        AppRun.idleUntil(screen::isFinishing);
        // The uploaded head image is stored as the server URL plus "files/" and the file id.
        assertTrue(me.head_img, me.head_img.startsWith(server.url() + "files/"));

        home.pause().resume();
        // On resume, home keeps the loaded head image in SPUtils under "head_img"; the test waits
        // until that copy matches the server's.
        AppRun.idleUntil(() -> me.head_img.equals(SPUtils.get(home.get(), "head_img", "")));
    }

    @Test
    public void noLicenceYetLetsTheEngineerChooseTheKind() throws Exception {
        // With no licence, the centre reads 未认证 (not certified) and its licence row offers a
        // choice of kind.
        me.licence_type = "0";
        UserInfomationActivity centre = Robolectric.buildActivity(UserInfomationActivity.class).setup().get();
        TextView licence = centre.findViewById(R.id.tv_licence);
        AppRun.idleUntil(() -> licence.getText().toString().equals("未认证"));
        AppRun.click(centre.findViewById(R.id.ll_licence));
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_chose_licence_enterprise));
        // start takes up the launch the enterprise choice recorded, so the next start sees only
        // the launch from the person choice.
        start(centre, CheckEnterpriseLicenceActivity.class);
        AppRun.click(centre.findViewById(R.id.ll_licence));
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_chose_licence_person));
        start(centre, CheckPersonLicenceActivity.class);
    }

    @Test
    public void personLicenceIsAddedListedAndDeleted() throws Exception {
        me.licence_type = "0";
        ActivityController<CheckPersonLicenceActivity> list = Robolectric.buildActivity(CheckPersonLicenceActivity.class).setup();
        View add = list.get().findViewById(R.id.tv_right);
        // The add button is shown only once the list has loaded with no licence; it hides again
        // once a licence exists.
        AppRun.idleUntil(() -> add.getVisibility() == View.VISIBLE);
        AppRun.click(add);
        AddPersonCertificatesActivity form = start(list.get(), AddPersonCertificatesActivity.class).get();
        pickPhoto(form, R.id.rv_one_dg);
        // One photo of the pair is not enough; with both photos the next refusal is the missing
        // brand.
        submit(form, R.id.tv_sub, "请上传对应图片");
        pickPhoto(form, R.id.rv_one_wx);
        submit(form, R.id.tv_sub, "选择对应品牌");
        AppRun.click(form.findViewById(R.id.vf_brandone));
        // 确定 accepts the dialog's preselected brand, which the row below shows as 格力.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppRun.click(form.findViewById(R.id.tv_sub));
        AppRun.idleUntil(form::isFinishing);
        // After success, the form opens the success screen.
        start(form, RealNameSucessActivity.class);
        // A personal licence sets licence_type to "1".
        assertEquals("1", me.licence_type);

        // Resuming the list reloads it from the server, showing the new row and hiding the add
        // button.
        list.pause().resume();
        RecyclerView rows = list.get().findViewById(R.id.rv_my_custom);
        AppRun.idleUntil(() -> rows.getChildCount() == 1);
        String row = AppRun.texts(rows);
        assertTrue(row, row.contains("格力") && row.contains("审核中"));
        assertEquals(View.GONE, add.getVisibility());
        // The person list deletes at once, with no confirming dialog; the row goes and the add
        // button comes back.
        AppRun.click(rows.getChildAt(0).findViewById(R.id.ll_delete));
        AppRun.idleUntil(() -> rows.getChildCount() == 0 && add.getVisibility() == View.VISIBLE);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void enterpriseLicenceIsAddedListedAndDeleted() throws Exception {
        me.licence_type = "0";
        ActivityController<CheckEnterpriseLicenceActivity> list = Robolectric.buildActivity(CheckEnterpriseLicenceActivity.class).setup();
        // Lets the list's first load finish before its add button is tapped.
        AppRun.idle();
        AppRun.click(list.get().findViewById(R.id.tv_right));
        NewAddEnterpriseLicenceActivity form = start(list.get(), NewAddEnterpriseLicenceActivity.class).get();
        AppRun.click(form.findViewById(R.id.tv_right));
        // The form's top-right button opens the example screen.
        start(form, OrderExampleActivity.class);
        pickPhoto(form, R.id.rv_brandone);
        AppRun.click(((RecyclerView) form.findViewById(R.id.rv_brandone)).getChildAt(0).findViewById(R.id.iv_delete_photo));
        // A photo picked and then deleted does not count, so the form still asks for pictures.
        submit(form, R.id.tv_sub, "请上传对应图片");
        pickPhoto(form, R.id.rv_brandone);
        // Refusals come in this order: pictures, then brand, then area.
        submit(form, R.id.tv_sub, "选择对应品牌");
        choose(form, R.id.vf_brand, SearchBrandlistActivity.class, "美的");
        submit(form, R.id.tv_sub, "选择对应区域");
        choose(form, R.id.vf_area, SearchArealistActivity.class, "西城区");
        AppRun.click(form.findViewById(R.id.tv_sub));
        AppRun.idleUntil(form::isFinishing);
        start(form, RealNameSucessActivity.class);
        // An enterprise licence sets licence_type to "2".
        assertEquals("2", me.licence_type);

        list.pause().resume();
        RecyclerView rows = list.get().findViewById(R.id.rv_my_custom);
        AppRun.idleUntil(() -> rows.getChildCount() == 1);
        String row = AppRun.texts(rows);
        // The new row shows the chosen brand, the chosen area and 审核中 (under review).
        assertTrue(row, row.contains("美的") && row.contains("西城区") && row.contains("审核中"));
        AppRun.click(rows.getChildAt(0).findViewById(R.id.ll_delete));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // On this list, delete asks first; the dialog warns that the licence cannot be restored.
        assertTrue(AppRun.texts(dialog).contains("当前资质删除后无法恢复"));
        clickText(dialog, "确定");
        AppRun.idleUntil(() -> rows.getChildCount() == 0);
        // With the last licence deleted, the type is back to "0".
        assertEquals("0", me.licence_type);
    }

    @Test
    public void enterpriseCertificatesSendOnlyAPhotoThatIsStillThere() throws Exception {
        me.licence_type = "0";
        AddEnterpriseCertificatesActivity form = Robolectric.buildActivity(AddEnterpriseCertificatesActivity.class).setup().get();
        // The fresh server numbers uploads from 1, so the first picked photo is file 1 and the
        // second is file 2.
        pickPhoto(form, R.id.rv_brandone); // file 1
        AppRun.click(((RecyclerView) form.findViewById(R.id.rv_brandone)).getChildAt(0).findViewById(R.id.iv_delete_photo));
        submit(form, R.id.tv_sub, "请上传对应图片");
        pickPhoto(form, R.id.rv_brandone); // file 2
        AppRun.click(form.findViewById(R.id.vf_brandone));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppRun.click(form.findViewById(R.id.tv_sub));
        AppRun.idleUntil(form::isFinishing);
        start(form, RealNameSucessActivity.class);
        LicencelistBean.DataBean.DataListBean licence = TLRetrofitFactory.getInstance().buildGsonRetrofit()
                .createService(RetrofitApi.class).getlicencelist().blockingFirst().getData().getData_list().get(0);
        // The stored licence holds only file 2, so the deleted file 1 was not sent.
        assertEquals("[" + server.url() + "files/2]", licence.getLicence_imgs().toString());
        assertEquals("2", me.licence_type);
    }

    @Test
    public void enterpriseCertificatesStayUsableWithTheNetworkGone() throws Exception {
        // The server is stopped before the screen opens, so every request it makes fails.
        server.stop();
        AddEnterpriseCertificatesActivity form = Robolectric.buildActivity(AddEnterpriseCertificatesActivity.class).setup().get();
        // The failed brand list load shows its own toast.
        AppRun.idleUntil(() -> "获取品牌列表失败".equals(ShadowToast.getTextOfLatestToast()));
        AppRun.click(form.findViewById(R.id.vf_brandone)); // no brands to choose from
        // The brand dialog still opens and closes with an empty list.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The upload fails with its toast, yet the tile keeps the picked photo.
        pickPhoto(form, R.id.rv_brandone, "上传失败");
        View tile = ((RecyclerView) form.findViewById(R.id.rv_brandone)).getChildAt(0);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.iv_delete_photo).getVisibility()); // the picked photo is shown
    }

    @Test
    public void storeListEditsOneRowAtATime() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rows = new RecyclerView(host);
        rows.setLayoutManager(new LinearLayoutManager(host));
        // No item animator, so changes in the rows apply at once and the view holders read below
        // are the ones on screen.
        rows.setItemAnimator(null);
        rows.setAdapter(new MyStoreAdapter(host, Arrays.asList(new MyStoreBean.DataBean(), new MyStoreBean.DataBean())));
        host.setContentView(rows);
        // Lets the host lay out the rows so both view holders exist before they are clicked.
        AppRun.idle();
        AppRun.click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_item_my_store_surance_number));
        AppRun.click(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_item_my_store_surance_number));
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_item_my_store_surance_number).getVisibility());
        // Opening row 1's edit field closed row 0's, so at most one row edits at a time.
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.et_item_my_store_surance_number).getVisibility());
    }

    /** The next screen the activity started must be this class; builds it with that intent. */
    private static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        // Takes up a recorded launch, so calling start twice needs two launches.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building from the recorded intent gives the new screen the extras the caller put in.
        return Robolectric.buildActivity(type, next).setup();
    }

    /**
     * Checks the latest toast right after the click and its looper pass, so only toasts the click
     * shows without a network answer can be checked here.
     */
    private static void submit(Activity a, int button, String toast) {
        AppRun.click(a.findViewById(button));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Taps a grid's add tile, picks 相册, answers the picker with a new image file and waits for its upload's toast. */
    private static void pickPhoto(Activity a, int gridId) throws Exception {
        // The default expects the upload to succeed.
        pickPhoto(a, gridId, "上传成功");
    }

    private static void pickPhoto(Activity a, int gridId, String toast) throws Exception {
        RecyclerView grid = a.findViewById(gridId);
        AppRun.click(grid.getChildAt(0).findViewById(R.id.iv_photo));
        // The photo dialog's 相册 (album) entry starts the image picker for a result.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        // The nanoTime name gives each pick a new file, so earlier picks are never overwritten.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".png");
        // A 40x30 RGB PNG written with the JVM's ImageIO, standing in for the picker's chosen
        // image.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        // The count is taken before the result is delivered, so the wait ends only at a new toast,
        // even one with the same text as the last.
        int toasts = ShadowToast.shownToastCount();
        // The picker's answer: the file path in a list under "select_result", delivered to the
        // request the activity made.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        AppRun.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Opens a search list for a result, taps the row with this text and hands the result back. */
    private static void choose(Activity a, int field, Class<? extends Activity> search, String text) throws Exception {
        AppRun.click(a.findViewById(field));
        // The search screen must have been started for a result, so its answer can be routed back.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(search.getName(), asked.intent.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(search, asked.intent).setup().get();
        // The search list loads over the network, so the test waits until a row shows the wanted
        // text.
        AppRun.idleUntil(() -> AppRun.texts(list.findViewById(R.id.rv_my_custom)).contains(text));
        clickText(list.findViewById(R.id.rv_my_custom), text);
        // Tapping a row sets the result and finishes the search screen.
        assertTrue(list.isFinishing());
        // Hands the search screen's result code and intent back to the form, as Android would on
        // return.
        shadowOf(a).receiveResult(asked.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // The field now shows the chosen text.
        assertTrue(AppRun.texts(a.findViewById(field)).contains(text));
    }

    /** Clicks the shown view with this text (or its clickable parent row). */
    private static boolean clickText(View view, String text) {
        // The whole text must match exactly; a view whose text merely contains it is passed over.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View target = view;
            // Climbs from the text to its nearest clickable ancestor; the climb stops at the top
            // of the hierarchy, whose parent is not a View.
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            AppRun.click(target);
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first, so the first match in layout order is clicked; when nothing
                // matches, nothing is clicked and false is returned.
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void personalCentreRowsWorkBeforeTheProfileLoads() throws Exception {
        // Without fine location the centre asks for the permission and never loads the profile.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        UserInfomationActivity centre = Robolectric.buildActivity(UserInfomationActivity.class).setup().get();
        // Takes up the permission request's launch, so the null check below sees only what the
        // licence tap started.
        shadowOf(centre).getNextStartedActivity(); // the permission request; the profile never loads
        AppRun.click(centre.findViewById(R.id.ll_licence));
        // Before the profile loads, the licence row starts nothing, while the real-name row still
        // opens the form.
        assertEquals(null, shadowOf(centre).getNextStartedActivity());
        AppRun.click(centre.findViewById(R.id.ll_realname));
        start(centre, AddRealMessageActivity.class);
    }

    @Test
    public void personalCentreClosedBeforeTheProfileAnswers() throws Exception {
        TestScheduler io = new TestScheduler();
        // Every io-scheduled task waits on this scheduler until triggerActions, which holds the
        // profile request back.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver, such as those from a disposed stream, go into this list
        // and are not thrown.
        RxJavaPlugins.setErrorHandler(crashes::add);
        ActivityController<UserInfomationActivity> centre = Robolectric.buildActivity(UserInfomationActivity.class).setup();
        AppRun.idle(); // the position is found and the profile asked for
        centre.get().finish();
        // The screen is destroyed while the profile request is still pending.
        centre.pause().stop().destroy();
        // Runs the request only now, so its answer arrives after the screen is gone.
        io.triggerActions();
        AppRun.idle();
        // The late answer raised no error on the destroyed screen.
        assertEquals("[]", crashes.toString());
    }
}
