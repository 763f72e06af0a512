/*
 * Drives the inspection screens under Robolectric by clicking views, filling fields and answering
 * dialogs, camera and signature results by hand. Each test starts the server, prepares the device
 * and logs in. Whenever a screen starts another one, start reads the next started intent, checks
 * its target and builds that activity from it. List checks poll through AppRun.idleUntil until the
 * server's answer is bound (shows), and pick keeps reopening a picker until its items have loaded.
 * What the screens finally sent is read back from the server through CheckApi.
 */
package com.alrilia.repair.module.begincheck;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilia.repair.AppRun;
import com.alrilia.repair.R;
import com.alrilia.repair.module.begincheck.activity.BeginCheckActivity;
import com.alrilia.repair.module.begincheck.activity.BeginCheckSubActivity;
import com.alrilia.repair.module.begincheck.activity.BeginCheckadduserActivity;
import com.alrilia.repair.module.begincheck.activity.BeginCheckedituserActivity;
import com.alrilia.repair.module.begincheck.activity.BeginchecklistActivity;
import com.alrilia.repair.module.begincheck.activity.SearchArealistActivity;
import com.alrilia.repair.module.begincheck.activity.SearchBrandlistActivity;
import com.alrilia.repair.module.begincheck.activity.WriteNameActivity;
import com.alrilia.repair.module.homes.activity.HomesActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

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

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import server.CheckApi;
import server.RepairServer;

/** The inspection jobs, each run through the app's own screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CheckJobsTest {

    /**
     * Stopped in tearDown; one test also stops it partway to run a screen with the server
     * unreachable.
     */
    private RepairServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        AppRun.device();
        AppRun.login(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void drawerChoosesTownVillageBrandAndListsSearchesRefreshesDials() throws Exception {
        HomesActivity home = Robolectric.buildActivity(HomesActivity.class).setup().get();
        TextView name = home.findViewById(R.id.tv_name);
        // Waits for the logged-in name to appear, which shows the home data has loaded, before
        // tapping the check entry.
        AppRun.idleUntil(() -> "张师傅".equals(name.getText().toString()));
        AppRun.click(home.findViewById(R.id.ll_check));
        BeginCheckActivity choose = start(home, BeginCheckActivity.class).get();
        // Tapping the village row before any town is chosen only shows a toast.
        toast(choose.findViewById(R.id.vf_area), "请先选择所属乡镇");
        pick(choose.findViewById(R.id.vf_town), "东华门街道");
        pick(choose.findViewById(R.id.vf_area), "多福巷社区");
        pick(choose.findViewById(R.id.vf_brand), "格力");
        AppRun.click(choose.findViewById(R.id.tv_sub));

        ActivityController<BeginchecklistActivity> list = start(choose, BeginchecklistActivity.class);
        Intent sent = list.getIntent();
        // The chosen town, village and brand reach the list as the ids twonid, areaid and brandid,
        // here 110101001/110101001001/1.
        assertEquals("110101001/110101001001/1", sent.getStringExtra("twonid") + "/" + sent.getStringExtra("areaid")
                + "/" + sent.getStringExtra("brandid"));
        Activity a = list.get();
        // With those three filters the list holds the single row of user 1.
        shows(a, "1", "刘大爷", "13911110001", "格力", "东华门街道多福巷社区");
        ((SearchView) a.findViewById(R.id.sv_search)).setQuery("陈", false);
        // A name with no match leaves the total at 0 and hides the list.
        AppRun.idleUntil(() -> "0".equals(text(a, R.id.tv_allnum)));
        assertEquals(View.GONE, a.findViewById(R.id.rv_my_custom).getVisibility());
        ((SearchView) a.findViewById(R.id.sv_search)).setQuery("1391111000", false);
        // Part of a phone number is enough to match that user's row.
        shows(a, "1", "刘大爷");
        ((SmartRefreshLayout) a.findViewById(R.id.sfl_my_custom)).autoRefresh();
        shows(a, "1", "刘大爷");
        // The call icon starts the dialer with tel: followed by the row's mobile number.
        AppRun.click(row(a, 0).findViewById(R.id.img_call));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13911110001", dial.getData().toString());
    }

    @Test
    public void searchListsOnlyTheNewestQueryAndNoRowItNoLongerHolds() throws Exception {
        // With no filters from an intent, the list holds all 3 users.
        Activity a = Robolectric.buildActivity(BeginchecklistActivity.class).setup().get();
        shows(a, "3", "刘大爷");
        SearchView search = a.findViewById(R.id.sv_search);
        // two keystrokes before either answer comes: only the newest query's rows are listed
        search.setQuery("1", false);
        search.setQuery("刘", false);
        // A total of 1 together with the row shows that the answer to the first query, which would
        // list more rows, did not replace the newest one.
        shows(a, "1", "刘大爷");
        // a keystroke empties the list at once, so no row is left to tap before its answer comes
        search.setQuery("陈", false);
        // Checked right after typing and without idling, so no answer has come back yet.
        assertNull(laidOut(a).findViewHolderForAdapterPosition(0));
    }

    @Test
    public void addUserPickersDropAnotherTownsVillageAndBearEmptyLists() throws Exception {
        BeginCheckadduserActivity add = Robolectric.buildActivity(BeginCheckadduserActivity.class).setup().get();
        type(add, R.id.vf_name, "吴奶奶");
        type(add, R.id.vf_phone, "13922223333");
        pick(add.findViewById(R.id.vf_brand), "美的");
        pick(add.findViewById(R.id.vf_town), "前门街道");
        pick(add.findViewById(R.id.vf_area), "草厂社区");
        // Choosing another town after a village drops that village, so submitting reports the form
        // as incomplete.
        pick(add.findViewById(R.id.vf_town), "东华门街道");
        toast(add.findViewById(R.id.tv_sub), "请输入完整用户信息");

        // With the server stopped, loading the lists fails with a toast.
        server.stop();
        BeginCheckadduserActivity offline = Robolectric.buildActivity(BeginCheckadduserActivity.class).setup().get();
        AppRun.idleUntil(() -> "获取列表失败".equals(ShadowToast.getTextOfLatestToast()));
        AppRun.click(offline.findViewById(R.id.vf_brand));
        // Confirming a picker whose list is empty must leave the form incomplete instead of
        // failing.
        AppRun.click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "确定"));
        toast(offline.findViewById(R.id.tv_sub), "请输入完整用户信息");
    }

    @Test
    public void addAUserWithThePickersThenEditIt() throws Exception {
        // The controller is kept so the list can be paused while a child screen runs and then
        // resumed, and the new or edited row is expected after the resume.
        ActivityController<BeginchecklistActivity> list = Robolectric.buildActivity(BeginchecklistActivity.class).setup();
        Activity a = list.get();
        shows(a, "3", "周先生");
        AppRun.click(a.findViewById(R.id.tv_right));
        list.pause();
        BeginCheckadduserActivity add = start(a, BeginCheckadduserActivity.class).get();
        type(add, R.id.vf_name, "吴奶奶");
        type(add, R.id.vf_phone, "13922223333");
        // Name and phone alone count as incomplete, and a village cannot be picked before a town.
        toast(add.findViewById(R.id.tv_sub), "请输入完整用户信息");
        toast(add.findViewById(R.id.vf_area), "请先选择所属乡镇");
        pick(add.findViewById(R.id.vf_brand), "美的");
        pick(add.findViewById(R.id.vf_town), "前门街道");
        pick(add.findViewById(R.id.vf_area), "草厂社区");
        AppRun.click(add.findViewById(R.id.tv_sub));
        // After a successful submit the screen finishes itself and shows the success toast.
        AppRun.idleUntil(add::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        list.resume();
        // The added user becomes the 4th row, index 3, which is edited below.
        shows(a, "4", "吴奶奶", "13922223333", "美的", "前门街道草厂社区");

        AppRun.click(row(a, 3).findViewById(R.id.tv_edit));
        list.pause();
        BeginCheckedituserActivity edit = start(a, BeginCheckedituserActivity.class).get();
        // Collects every text in the edit form to check that each saved value was filled in.
        String form = AppRun.texts(edit.getWindow().getDecorView());
        for (String s : new String[]{"吴奶奶", "13922223333", "美的", "前门街道", "草厂社区"}) {
            assertTrue(form, form.contains(s));
        }
        type(edit, R.id.vf_name, "吴桂兰");
        AppRun.click(edit.findViewById(R.id.tv_sub));
        AppRun.idleUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        list.resume();
        shows(a, "4", "吴桂兰", "13922223333");
        // The old name must be gone from the list after the edit.
        assertFalse(AppRun.texts(a.findViewById(R.id.rv_my_custom)).contains("吴奶奶"));
    }

    @Test
    public void inspectWithPhotosAndSignatureThenReportAMovedUnit() throws Exception {
        ActivityController<BeginchecklistActivity> list = Robolectric.buildActivity(BeginchecklistActivity.class).setup();
        Activity a = list.get();
        shows(a, "3", "刘大爷");
        AppRun.click(row(a, 0));
        // Location is denied before the inspection screen opens, so the screen has to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BeginCheckSubActivity sub = start(a, BeginCheckSubActivity.class).get();
        // location is granted at the prompt
        ShadowActivity.PermissionsRequest asked = shadowOf(sub).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        sub.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(AppRun.texts(sub.findViewById(R.id.vf_name)).contains("刘大爷"));
        // With nothing filled in, the signature is the first thing submit asks for.
        toast(sub.findViewById(R.id.tv_sub), "请上传签名");

        File first = photo(40);
        File second = photo(60);
        // Tile 0 is the add tile before any photo is taken, and tile 1 after one. The last
        // argument is how many new toasts to wait for.
        takePhoto(sub, 0, first, 1);
        takePhoto(sub, 1, second, 2);
        RecyclerView grid = sub.findViewById(R.id.rv_brandone);
        // Deletes the first photo, which must then be left out of the submission.
        AppRun.click(grid.getChildAt(0).findViewById(R.id.iv_delete_photo));
        assertEquals(2, grid.getAdapter().getItemCount());

        AppRun.click(sub.findViewById(R.id.tv_userwrite));
        // The signature pad is started for a result, and it is built from that very intent.
        ShadowActivity.IntentForResult signing = shadowOf(sub).getNextStartedActivityForResult();
        WriteNameActivity pad = Robolectric.buildActivity(WriteNameActivity.class, signing.intent).setup().get();
        View signature = pad.findViewById(R.id.signature);
        // The stroke is only sent once the pad has been laid out and has a width.
        AppRun.idleUntil(() -> signature.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 80, 60, 0));
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 120, 40, 0));
        AppRun.click(pad.findViewById(R.id.save));
        assertTrue(pad.isFinishing());
        // The pad returns the path of a saved file.
        assertTrue(new File(shadowOf(pad).getResultIntent().getStringExtra("path")).isFile());
        // The toast count is read before the result is delivered, so the wait below only ends on
        // the upload's own toast.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(sub).receiveResult(signing.intent, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        AppRun.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("签名上传成功", ShadowToast.getTextOfLatestToast());

        // Once a signature is present, the missing check and debug choices are reported next.
        toast(sub.findViewById(R.id.tv_sub), "请完成所有选择");
        for (int id : new int[]{R.id.cb_checkone, R.id.rb_one_yes, R.id.rb_two_yes, R.id.rb_three_no,
                R.id.rb_four_yes, R.id.rb_five_yes}) {
            AppRun.click(sub.findViewById(id));
        }
        AppRun.click(sub.findViewById(R.id.tv_sub));
        AppRun.idleUntil(sub::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject done = CheckApi.inspections(server).get(0).getAsJsonObject();
        // Holds user 1 and the customer name, with check_one sent as 1 and check_two and
        // debug_three as 0, from the taps above.
        assertEquals("1/刘大爷/1/0/0", done.get("i_u_id").getAsString() + "/" + done.get("customer_name").getAsString()
                + "/" + done.get("check_one").getAsString() + "/" + done.get("check_two").getAsString()
                + "/" + done.get("debug_three").getAsString());
        // The position sent with the inspection is 116.4/39.91.
        assertEquals("116.4/39.91", done.get("lng").getAsString() + "/" + done.get("lat").getAsString());
        // the deleted first photo is not submitted, only the second one
        assertArrayEquals(Files.readAllBytes(second.toPath()),
                CheckApi.file(server, done.get("inspection_images").getAsString()).bytes);

        // Row 1's user is marked as moved. That hides the whole check form, and the submit is
        // recorded as a transfer for user 2.
        AppRun.click(row(a, 1));
        BeginCheckSubActivity moved = start(a, BeginCheckSubActivity.class).get();
        AppRun.click(moved.findViewById(R.id.rb_move_yes));
        assertEquals(View.GONE, moved.findViewById(R.id.sc_all).getVisibility());
        AppRun.click(moved.findViewById(R.id.tv_sub));
        AppRun.idleUntil(moved::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject transfer = CheckApi.inspections(server).get(1).getAsJsonObject();
        assertEquals("2/transfer", transfer.get("i_u_id").getAsString() + "/" + transfer.get("kind").getAsString());
    }

    @Test
    public void searchPickersReturnTheChosenBrandOrArea() throws Exception {
        Activity brands = Robolectric.buildActivity(SearchBrandlistActivity.class, new Intent()).setup().get();
        // Both brands are listed, in server order, before the search.
        AppRun.idleUntil(() -> AppRun.texts(brands.findViewById(R.id.rv_my_custom)).equals("格力\n美的\n"));
        SearchView search = brands.findViewById(R.id.sv_search);
        // The text field is focused first so the test can check that focus survives the search
        // answer.
        search.findViewById(R.id.search_src_text).requestFocus();
        search.setQuery("美", false);
        AppRun.idleUntil(() -> AppRun.texts(brands.findViewById(R.id.rv_my_custom)).equals("美的\n"));
        // the answer leaves the field focused, so typing goes on
        assertTrue(search.hasFocus());
        AppRun.click(row(brands, 0));
        // Tapping the row returns the chosen brand's name and id, here 2.
        assertEquals("美的/2", shadowOf(brands).getResultIntent().getStringExtra("brand") + "/"
                + shadowOf(brands).getResultIntent().getStringExtra("brandid"));

        Activity areas = Robolectric.buildActivity(SearchArealistActivity.class, new Intent()).setup().get();
        AppRun.idleUntil(() -> AppRun.texts(areas.findViewById(R.id.rv_my_custom)).equals("东城区\n西城区\n"));
        AppRun.click(row(areas, 1));
        // Choosing an area finishes the picker and returns the area's name and id.
        assertTrue(areas.isFinishing());
        assertEquals("西城区/110102", shadowOf(areas).getResultIntent().getStringExtra("area") + "/"
                + shadowOf(areas).getResultIntent().getStringExtra("areaid"));
    }

    // ---- helpers

    private static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        // Fails unless the next started activity targets this class, then builds it from that
        // intent and runs setup.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the list's total is this and its rows show these texts. */
    private static void shows(Activity a, String total, String... texts) throws Exception {
        // Passes only when the total text, every expected text and the adapter's item count all
        // agree. A list still showing an older answer therefore keeps the wait going.
        AppRun.idleUntil(() -> {
            String rows = AppRun.texts(laidOut(a));
            return total.equals(text(a, R.id.tv_allnum)) && Arrays.stream(texts).allMatch(rows::contains)
                    && laidOut(a).getAdapter().getItemCount() == Integer.parseInt(total);
        });
    }

    /** The list laid out tall enough to hold every row. */
    private static RecyclerView laidOut(Activity a) {
        // Measures and lays out the list at 720 by 4000 so that every row is bound. Without this,
        // findViewHolderForAdapterPosition returns null for rows that were never laid out.
        RecyclerView rv = a.findViewById(R.id.rv_my_custom);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
        return rv;
    }

    private static View row(Activity a, int i) {
        // Throws a NullPointerException when position i has no bound row.
        return laidOut(a).findViewHolderForAdapterPosition(i).itemView;
    }

    private static void toast(View view, String expected) {
        AppRun.click(view);
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each form row is a composite view, and its editable text sits in the inner yan_field_value.
     */
    private static void type(Activity a, int field, String value) {
        ((EditText) a.findViewById(field).findViewById(R.id.yan_field_value)).setText(value);
    }

    /** Taps a picker row and chooses this item in the picker that opens (once its list has loaded). */
    private static void pick(View field, String item) throws Exception {
        AppRun.click(field);
        AppRun.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            NumberPicker p = d == null ? null : find(d.getWindow().getDecorView(), NumberPicker.class, null);
            if (p == null) {
                return false;
            }
            // A null or item-less list means the picker opened before its data loaded. It is
            // dismissed and reopened so the next poll sees a fresh dialog.
            int i = p.getDisplayedValues() == null ? -1 : Arrays.asList(p.getDisplayedValues()).indexOf(item);
            if (i < 0) {
                d.dismiss();
                AppRun.click(field);
                return false;
            }
            // Selects the item's index and then confirms the dialog.
            p.setValue(i);
            AppRun.click(find(d.getWindow().getDecorView(), TextView.class, "确定"));
            return true;
        });
        // The field itself must now show the chosen item.
        assertTrue(AppRun.texts(field).contains(item));
    }

    private static <T extends View> T find(View v, Class<T> type, String text) {
        // Depth-first search that returns the first match. A null text matches on type alone, and
        // a text comparison casts to TextView, so text is given only with TextView types.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static File photo(int width) throws Exception {
        // Each width gives a different PNG, so the two photos can be told apart by their bytes.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot" + width + ".png");
        ImageIO.write(new BufferedImage(width, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Taps the grid's add tile, 拍照, answers the camera with this file and waits for the uploads. */
    private static void takePhoto(Activity sub, int tile, File file, int uploads) throws Exception {
        RecyclerView grid = sub.findViewById(R.id.rv_brandone);
        AppRun.click(grid.getChildAt(tile).findViewById(R.id.iv_photo));
        // The add tile opens a chooser dialog, and 拍照 is picked there.
        AppRun.click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "拍照"));
        ShadowActivity.IntentForResult camera = shadowOf(sub).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        int toasts = ShadowToast.shownToastCount();
        // Answers in the shape of the picker's result: is_camera_image plus a select_result list
        // holding the single path.
        shadowOf(sub).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("is_camera_image", true).putStringArrayListExtra("select_result", paths));
        // Waits for uploads new toasts counted from before the result, so a second photo waits for
        // two.
        AppRun.idleUntil(() -> ShadowToast.shownToastCount() >= toasts + uploads);
        assertEquals("照片上传成功", ShadowToast.getTextOfLatestToast());
    }
}
