/*
 * Static methods that pass requests on to Android and helper libraries: live, offer and
 * news-banner UI, toasts and dialogs, push-consent settings, analytics events and saving images to
 * the gallery. The server-backed methods first call PacketCommunicator.init, and most then call
 * pg_connect with the last buy sequence before making one request. Ack value 1 counts as success
 * in every reply they check. Coin totals from replies (cur_cash_1) reach native code through
 * setCurrentCoin on a new PKJniJavaToNative. Each server method except purchaseItem ends in
 * finally with hideProgressDialog and PacketCommunicator.destroy.
 */
package com.rentevo.moleheart.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.rentevo.lib.manager.GvDataManager;
import com.rentevo.lib.news.GvNews;
import com.rentevo.moleheart.global.GpConstants;
import com.rentevo.moleheart.global.IAPGpActivity;
import com.rentevo.moleheart.global.R;
import com.rentevo.moleheart.global.gpfree;
import com.rentevo.nexus2.cpi.RentevoGift;
import com.rentevo.nexus2.cpi.GiftData;
import com.rentevo.nexus2.live.RentevoLive;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PKJniHelper {
    /**
     * Returns a fixed float and reads or changes no state; getTestString below does the same with
     * a fixed string.
     */
    public static float getTest1() {
        return 123.987f;
    }

    public static String getTestString() {
        return "test string is good!";
    }

    /**
     * Passes PKMemoryChecker's total-memory figure through unchanged.
     */
    public static int getTotalMemoryForMB() {
        return PKMemoryChecker.getTotalMemoryForMB();
    }

    public static void showLiveButton() {
        RentevoLive.shared().showLiveButton();
    }

    public static void hideLiveButton() {
        RentevoLive.shared().hideLiveButton();
    }

    public static void showNewsBanner() {
        // The handler is bound to the main looper, so handleMessage, and with it every banner
        // call, runs on the UI thread whatever thread called showNewsBanner.
        Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Three banners are shown in a fixed order: the part banner, then full banner 2,
                // then full banner 1.
                GvNews.showNewsBanner(GpConstants.NEWS_BANNER_PART);
                GvNews.showNewsBanner(GpConstants.NEWS_BANNER_FULL_2);
                GvNews.showNewsBanner(GpConstants.NEWS_BANNER_FULL_1);
            }
        };

        // The short-lived thread only posts one empty message; all banner work happens in
        // handleMessage above.
        new Thread() {
            public void run() {
                Message msg = mHandler.obtainMessage();
                mHandler.sendMessage(msg);
            }
        }.start();

    }

    public static void hideNewsBanner() {
        // Uses the same main-looper hand-off as showNewsBanner, here to hide every news banner on
        // the UI thread.
        Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                GvNews.hideAllNewsBanners();
            }
        };

        new Thread() {
            public void run() {
                Message msg = mHandler.obtainMessage();
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    public static void showOfferButton() {
        RentevoGift.showOfferButton();
    }

    public static void hideOfferButton() {
        RentevoGift.hideOfferButton();
    }

    public static boolean isUserAcceptC2dm() {
        // Push-message consent is read here and written in setUserAcceptC2dm through the
        // application context, not an activity.
        Context context = gpfree.getApplicationContextForStatic();
        return GvDataManager.shared().isUserAcceptC2dm(context);
    }

    public static void setUserAcceptC2dm(boolean isAccept) {
        Context context = gpfree.getApplicationContextForStatic();
        GvDataManager.shared().setUserAcceptC2dm(context, isAccept);
    }

    /**
     * Turns an item index into a product row, registers the buy with the server, and on ack 1
     * opens the store purchase activity with the new buy sequence.
     */
    public static void purchaseItem(int itemIndex, int lastBuySeq, int curSlot, int chapterNum, int stageNum) {
        String itemName = "";
        int itemPrice = 0;
        int itemAmount = 0;
        byte itemType = 0;
        String itemID = "";
        // Chapter and stage are joined with an underscore; chapter 2 and stage 5 give "2_5", which
        // is sent with the buy request.
        String stageNumWithChapter = chapterNum + "_" + stageNum;

        // Each known index copies one row from BuyItemConstants plus the matching store product ID
        // from GpConstants; for example, 1060 gives name BUY_ITEM_NAME_999, price 10 and amount
        // 96000.
        switch (itemIndex) {
            case 1030:
                itemType = BuyItemConstants.BUY_ITEM_TYPE_099;
                itemName = BuyItemConstants.BUY_ITEM_NAME_099;
                itemPrice = BuyItemConstants.BUY_ITEM_PRICE_099;
                itemAmount = BuyItemConstants.BUY_ITEM_AMOUNT_099;
                itemID = GpConstants.PRODUCT_6000GOLD;
                break;
            case 1040:
                itemType = BuyItemConstants.BUY_ITEM_TYPE_299;
                itemName = BuyItemConstants.BUY_ITEM_NAME_299;
                itemPrice = BuyItemConstants.BUY_ITEM_PRICE_299;
                itemAmount = BuyItemConstants.BUY_ITEM_AMOUNT_299;
                itemID = GpConstants.PRODUCT_21600GOLD;
                break;
            case 1050:
                itemType = BuyItemConstants.BUY_ITEM_TYPE_499;
                itemName = BuyItemConstants.BUY_ITEM_NAME_499;
                itemPrice = BuyItemConstants.BUY_ITEM_PRICE_499;
                itemAmount = BuyItemConstants.BUY_ITEM_AMOUNT_499;
                itemID = GpConstants.PRODUCT_42000GOLD;
                break;
            case 1060:
                itemType = BuyItemConstants.BUY_ITEM_TYPE_999;
                itemName = BuyItemConstants.BUY_ITEM_NAME_999;
                itemPrice = BuyItemConstants.BUY_ITEM_PRICE_999;
                itemAmount = BuyItemConstants.BUY_ITEM_AMOUNT_999;
                itemID = GpConstants.PRODUCT_96000GOLD;
                break;
            case 1070:
                itemType = BuyItemConstants.BUY_ITEM_TYPE_2999;
                itemName = BuyItemConstants.BUY_ITEM_NAME_2999;
                itemPrice = BuyItemConstants.BUY_ITEM_PRICE_2999;
                itemAmount = BuyItemConstants.BUY_ITEM_AMOUNT_2999;
                itemID = GpConstants.PRODUCT_324000GOLD;
                break;
            case 1080:
                itemType = BuyItemConstants.BUY_ITEM_TYPE_4999;
                itemName = BuyItemConstants.BUY_ITEM_NAME_4999;
                itemPrice = BuyItemConstants.BUY_ITEM_PRICE_4999;
                itemAmount = BuyItemConstants.BUY_ITEM_AMOUNT_4999;
                itemID = GpConstants.PRODUCT_600000GOLD;
                break;
            // The new-slot case sets no amount, so itemAmount stays at its initial 0 in the
            // request.
            case 1090:
                itemType = BuyItemConstants.BUY_ITEM_TYPE_NEWSLOT;
                itemName = BuyItemConstants.BUY_ITEM_NAME_NEWSLOT;
                itemPrice = BuyItemConstants.BUY_ITEM_PRICE_NEWSLOT;
                itemID = GpConstants.PRODUCT_NEWHEROSLOT2;
                break;
            case 1010:
                itemType = BuyItemConstants.BUY_ITEM_TYPE_GHOSTCLOAK;
                itemName = BuyItemConstants.BUY_ITEM_NAME_GHOSTCLOAK;
                itemPrice = BuyItemConstants.BUY_ITEM_PRICE_GHOSTCLOAK;
                itemAmount = BuyItemConstants.BUY_ITEM_AMOUNT_GHOSTCLOAK;
                itemID = GpConstants.PRODUCT_GHOSTCLOAK;
                break;
            case 1020:
                itemType = BuyItemConstants.BUY_ITEM_TYPE_MANASTONE;
                itemName = BuyItemConstants.BUY_ITEM_NAME_MANASTONE;
                itemPrice = BuyItemConstants.BUY_ITEM_PRICE_MANASTONE;
                itemAmount = BuyItemConstants.BUY_ITEM_AMOUNT_MANASTONE;
                itemID = GpConstants.PRODUCT_MANASTONE;
                break;
            // As with the new slot, no amount is set here, so 0 is sent.
            case 1100:
                itemType = BuyItemConstants.BUY_ITEM_TYPE_MYSTONANDBERSERKER;
                itemName = BuyItemConstants.BUY_ITEM_NAME_MYSTONANDBERSERKER;
                itemPrice = BuyItemConstants.BUY_ITEM_PRICE_MYSTONANDBERSERKER;
                itemID = GpConstants.PRODUCT_MYSTONEANDBERSERKER;
                break;
            // Any index not listed, including 0 or a negative value, falls back to the same row as
            // 1030.
            default:
                itemType = BuyItemConstants.BUY_ITEM_TYPE_099;
                itemName = BuyItemConstants.BUY_ITEM_NAME_099;
                itemPrice = BuyItemConstants.BUY_ITEM_PRICE_099;
                itemAmount = BuyItemConstants.BUY_ITEM_AMOUNT_099;
                itemID = GpConstants.PRODUCT_6000GOLD;
        }

        try {
            // init must come before any pg_ call. The connect reply is not read here; only the buy
            // request's reply is checked.
            PacketCommunicator.init();
            PacketCommunicator.pg_connect(lastBuySeq);

            // The reply's buy sequence is stored through the native helper before ack is checked,
            // so a reply with any ack still updates the last buy sequence.
            PG_SC_BUY_ITEM_ANDROID_REQUEST_V4 buyItemRequestInfo = PacketCommunicator.pg_buy_item_android_request(itemType, itemName, itemID, itemPrice, itemAmount, stageNumWithChapter, curSlot);
            Log.d("test", "chapterNum, stageNum" + stageNumWithChapter);
            gpfree.getNativeHelper().setLastBuySeq(buyItemRequestInfo.buy_seq);

            // Only ack 1 opens the purchase screen. The extras carry the store ID, the index, the
            // new buy sequence and the slot, and request code 0 marks the result for the launching
            // activity.
            if (buyItemRequestInfo.ack == 1) {

                Intent activity = new Intent(gpfree.getThisForStatic(), IAPGpActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("itemID", itemID);
                bundle.putInt("itemIndex", itemIndex);
                bundle.putInt("lastBuySeq", buyItemRequestInfo.buy_seq);
                bundle.putInt("curSlot", curSlot);
                activity.putExtras(bundle);

                Log.d("purchaseItem", "purchaseItem call before, itemIndex" + itemIndex + " itemID" + itemID);
                gpfree.getThisForStatic().startActivityForResult(activity, 0);
                Log.d("purchaseItem", "purchaseItem result");

            } else {
                // A reply other than 1 becomes an exception so that it shares the failure handling
                // below.
                throw new Exception("BuyItemRequestInfo, 데이터 불러오기에 실패하였습니다.");
            }
        } catch (Exception e) {
            // On any failure a toast is shown, the connection is destroyed and the progress dialog
            // is hidden; none of these three calls run here on the success path.
            e.printStackTrace();
            gpfree.showToast(gpfree.getApplicationContextForStatic().getString(R.string.msg_ret_data_fail));
            PacketCommunicator.destroy();
            gpfree.hideProgressDialog();
        }
    }

    public static void requestGift(int lastBuySeq) {
        // The dialog opens before the network work and closes in finally, so it is hidden after
        // both success and a caught exception.
        gpfree.showProgressDialog(gpfree.getApplicationContextForStatic().getString(R.string.msg_ret_gift_from_server));

        try {
            PacketCommunicator.init();
            PG_SC_CONNECT connectInfo = PacketCommunicator.pg_connect(lastBuySeq);

            if (connectInfo.ack == 1) {

                // The coin from the connect reply reaches native code before the gift request; the
                // gift reply string is then handed to native receiveGift as received.
                PKJniJavaToNative jniJavaToNative = new PKJniJavaToNative();
                jniJavaToNative.setCurrentCoin(connectInfo.cur_cash_1);

                String ret = PacketCommunicator.pg_request_gift();

                jniJavaToNative.receiveGift(ret);

            }

            // This offer-library gift request runs whether or not ack was 1, but it is skipped if
            // any step above throws.
            RentevoGift.requestRentevoGift();
        } catch (Exception e) {
            gpfree.showMessageBox("", gpfree.getApplicationContextForStatic().getString(R.string.msg_ret_data_fail));
        } finally {
            // Hiding the dialog comes before destroying the connection, and both run on every exit
            // from the try.
            gpfree.hideProgressDialog();
            PacketCommunicator.destroy();
        }
    }

    /**
     * Same connect-then-request order as requestGift, ending with a second coin update.
     */
    public static void requestPlusReward(int lastBuySeq) {
        gpfree.showProgressDialog(gpfree.getApplicationContextForStatic().getString(R.string.msg_waiting_server));

        try {
            PacketCommunicator.init();
            PG_SC_CONNECT connectInfo = PacketCommunicator.pg_connect(lastBuySeq);

            if (connectInfo.ack == 1) {

                PKJniJavaToNative jniJavaToNative = new PKJniJavaToNative();
                jniJavaToNative.setCurrentCoin(connectInfo.cur_cash_1);

                // On ack 1 the coin is set twice: first from the connect reply, then overwritten
                // with the total in the plus-reward reply.
                PG_SC_PLUS_REWARD plusRewardInfo = PacketCommunicator.pg_plus_reward();

                jniJavaToNative.setCurrentCoin(plusRewardInfo.cur_cash_1);

            }

        } catch (Exception e) {
            gpfree.showMessageBox("", gpfree.getApplicationContextForStatic().getString(R.string.msg_ret_data_fail));
        } finally {
            gpfree.hideProgressDialog();
            PacketCommunicator.destroy();
        }
    }

    /**
     * Refreshes the native coin count from a connect reply and makes no other request.
     */
    public static void loadCurrentCoin(int last_buy_seq) {
        gpfree.showProgressDialog(gpfree.getApplicationContextForStatic().getString(R.string.msg_waiting_server));

        try {
            PacketCommunicator.init();
            PG_SC_CONNECT connectInfo = PacketCommunicator.pg_connect(last_buy_seq);
            // The coin is set from the reply only on ack 1.
            if (connectInfo.ack == 1) {
                PKJniJavaToNative jniJavaToNative = new PKJniJavaToNative();
                jniJavaToNative.setCurrentCoin(connectInfo.cur_cash_1);
            }
        } catch (Exception e) {
            // Failures here show a message box rather than a toast, as in requestGift and
            // requestPlusReward.
            gpfree.showMessageBox("", gpfree.getApplicationContextForStatic().getString(R.string.msg_ret_data_fail));
        } finally {
            gpfree.hideProgressDialog();
            PacketCommunicator.destroy();
        }
    }

    /**
     * Sends a cash change of count with a reason and fixes the other four arguments as 0 and empty
     * strings. It returns the reply's ack as sent, or -1 after a caught exception, and finally
     * runs before either return takes effect.
     */
    public static int changeVC(int count, String reason) {
        gpfree.showProgressDialog(gpfree.getApplicationContextForStatic().getString(R.string.msg_waiting_server));

        Log.d("changeVC", reason);

        try {
            PacketCommunicator.init();
            // Unlike the other server methods, no pg_connect comes before this request.
            PG_SC_CASH_INCREASE_DECREASE cashInfo = PacketCommunicator.pg_cash_increase_decrease(count, reason, 0, "", 0, "");

            // Both branches return ack, but only ack 1 also updates the native coin; for example,
            // an ack of 0 returns 0 and leaves the coin unchanged.
            if (cashInfo.ack == 1) {
                PKJniJavaToNative jniJavaToNative = new PKJniJavaToNative();
                jniJavaToNative.setCurrentCoin(cashInfo.cur_cash_1);

                return cashInfo.ack;
            } else {
                return cashInfo.ack;
            }

        } catch (Exception e) {
            gpfree.showMessageBox("", gpfree.getApplicationContextForStatic().getString(R.string.msg_ret_data_fail));
        } finally {
            gpfree.hideProgressDialog();
            PacketCommunicator.destroy();
        }

        // This return is reached only through the catch block, so -1 signals an exception rather
        // than a server reply.
        return -1;
    }

    public static void showRatingURL() {
        gpfree.showRatingURL();
    }

    /**
     * Maps a numeric id to a string resource: ids 1, 2002 and 3001 each show one toast, and any
     * other id shows nothing.
     */
    public static void showToast(int id) {
        if(id == 1)
        {
            gpfree.showToast(gpfree.getApplicationContextForStatic().getString(R.string.msg_not_enough_gold));
        }
        else if(id == 2002)
        {
            gpfree.showToast(gpfree.getApplicationContextForStatic().getString(R.string.msg_fail_to_upgrade));
        }
        else if(id == 3001)
        {
            gpfree.showToast(gpfree.getApplicationContextForStatic().getString(R.string.msg_fail_to_communicate_server));
        }
    }

    public static void showOfferwall() {
        RentevoGift.requestOffer();
    }

    public static void showGameExitDialog() {
        gpfree.showGameExitDialog();
    }

    public static boolean isRentevoCpiButtonEnabled() {
        // Reads a static flag from GiftData and makes no request.
        return GiftData.isOfferwallEnabled;
    }

    /**
     * Adds the language code of the current configuration locale, such as "en", next to the Stage
     * parameter.
     */
    public static void logFlurryEvent_0_Status(String stage) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Stage", stage);

        Locale systemLocale = gpfree.getApplicationContextForStatic().getResources().getConfiguration().locale;
        String strLanguage = systemLocale.getLanguage();

        params.put("Language", strLanguage);

        Log.d("flurry", "0_Status, " + stage + " " + strLanguage);
        FlurryAgent.logEvent("0_Status", params);
    }

    /**
     * The event name carries the chapter-stage text directly, for example "1_Stage_2_5", and the
     * event has no parameters.
     */
    public static void logFlurryEvent_1_Stage_X(String chapterStage) {
        Log.d("flurry", "1_Stage_" + chapterStage);
        FlurryAgent.logEvent("1_Stage_" + chapterStage);
    }

    /**
     * Each logFlurryEvent_2 method builds the event name from a prefix and the unit, hero, skill
     * or tactic text, and sends the level as "Level"; for example, unit "A" at level "3" logs
     * "2_Upgrade_Troops_A" with Level=3.
     */
    public static void logFlurryEvent_2_Upgrade_Troops_X(String unit, String level) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Level", level);

        Log.d("flurry", "2_Upgrade_Troops_" + unit + " " +level);
        FlurryAgent.logEvent("2_Upgrade_Troops_" + unit, params);
    }

    public static void logFlurryEvent_2_Evolve_Troops_X(String unit, String level) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Level", level);

        Log.d("flurry", "2_Evolve_Troops_" + unit + " " +level);
        FlurryAgent.logEvent("2_Evolve_Troops_" + unit, params);
    }

    public static void logFlurryEvent_2_Upgrade_Heroes_X(String hero, String level) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Level", level);

        Log.d("flurry", "2_Upgrade_Heroes_" + hero + " " + level);
        FlurryAgent.logEvent("2_Upgrade_Heroes_" + hero, params);
    }

    public static void logFlurryEvent_2_Evolve_Heroes_X(String hero, String level) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Level", level);

        Log.d("flurry", "2_Evolve_Heroes_" + hero + " " +level);
        FlurryAgent.logEvent("2_Evolve_Heroes_" + hero, params);
    }

    public static void logFlurryEvent_2_Upgrade_Skill_X(String skill, String level) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Level", level);

        Log.d("flurry", "2_Upgrade_Skill_" + skill + " " + level);
        FlurryAgent.logEvent("2_Upgrade_Skill_" + skill, params);
    }

    public static void logFlurryEvent_2_Upgrade_Tactic_X(String tactic, String level) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Level", level);

        Log.d("flurry", "2_Upgrade_Tactic_" + tactic + " " + level);
        FlurryAgent.logEvent("2_Upgrade_Tactic_" + tactic, params);
    }

    /**
     * Maps a drop id to a wallpaper asset and a hero title. Ids 1010 to 1080 in steps of 10 are
     * listed, and any other id uses the Vking image.
     */
    public static void saveTreasureImageToGallery(int Dropid)
    {
        try{
            String fileName;
            String heroName;
            switch(Dropid)
            {

                case 1010:
                    fileName = "treasure_card_berserker_wallpaper.jpg";
                    heroName = "Berserker";
                    break;

                case 1020:
                    fileName = "treasure_card_darkwraith_wallpaper.jpg";
                    heroName = "Darkwraith";
                    break;

                case 1030:
                    fileName = "treasure_card_masterpanda_wallpaper.jpg";
                    heroName = "Masterpanda";
                    break;

                case 1040:
                    fileName = "treasure_card_stanton_wallpaper.jpg";
                    heroName = "Stanton";
                    break;

                case 1050:
                    fileName = "treasure_card_ston_wallpaper.jpg";
                    heroName = "Ston";
                    break;

                case 1060:
                    fileName = "treasure_card_vking_wallpaper.jpg";
                    heroName = "Vking";
                    break;

                case 1070:
                    fileName = "treasure_card_williamcommander_wallpaper.jpg";
                    heroName = "William Commander";
                    break;

                case 1080:
                    fileName = "treasure_card_williamking_wallpaper.jpg";
                    heroName = "William King";
                    break;

                default:
                    fileName = "treasure_card_vking_wallpaper.jpg";
                    heroName = "Vking";
                    break;

            }


            // The asset is read with one read call into a 1,024,000-byte buffer, and the stream is
            // closed in finally even if read throws.
            InputStream is = gpfree.getApplicationContextForStatic().getApplicationContext().getAssets().open(fileName);
            byte[] data = new byte[1024000];
            try {
                is.read(data);
            } finally {
                is.close();
            }

            // The whole buffer is decoded, then inserted into the media store with a title and a
            // description built from heroName.
            Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
            String fileUrl = MediaStore.Images.Media.insertImage(gpfree.getApplicationContextForStatic().getContentResolver(), bm, heroName + " Wallpaper", "MOLEHEART Hero " + heroName);

            // insertImage returns null when the insert fails; throwing here sends that case to the
            // same failure toast as any other exception.
            if(fileUrl == null)
                throw new Exception("갤러리 저장에 실패!");

            Uri picUri = Uri.parse(fileUrl);
            // A media-scanner broadcast for the returned URI comes before the success toast.
            gpfree.getApplicationContextForStatic().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, picUri));
            gpfree.showToast(gpfree.getApplicationContextForStatic().getString(R.string.msg_save_photo_to_gallery));
        }
        catch(Exception e)
        {
            e.printStackTrace();
            gpfree.showToast("Fail to save in gallery!");
        }
    }
}
