/*
 * Stand-in for the native game (the C++ engine, not rebuilt), built by gcc into libgame.so.
 * It implements the native methods of PKJniJavaToNative that the Java code calls; each records
 * the call and its argument, one line each, and game.NativeGame.takeRecord() reads the record back.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static char record[65536];

static void add(const char *line)
{
	size_t used = strlen(record);
	snprintf(record + used, sizeof record - used, "%s\n", line);
}

static void add_int(const char *name, jint value)
{
	char line[128];
	snprintf(line, sizeof line, "%s %d", name, (int) value);
	add(line);
}

JNIEXPORT void JNICALL Java_com_rentevo_moleheart_common_PKJniJavaToNative_receiveGift(JNIEnv *env, jobject self, jstring json)
{
	const char *text = (*env)->GetStringUTFChars(env, json, NULL);
	char line[1200];
	snprintf(line, sizeof line, "receiveGift %s", text);
	(*env)->ReleaseStringUTFChars(env, json, text);
	add(line);
}

JNIEXPORT void JNICALL Java_com_rentevo_moleheart_common_PKJniJavaToNative_setCurrentCoin(JNIEnv *env, jobject self, jint coin)
{
	add_int("setCurrentCoin", coin);
}

JNIEXPORT void JNICALL Java_com_rentevo_moleheart_common_PKJniJavaToNative_setLastBuySeq(JNIEnv *env, jobject self, jint buySeq)
{
	add_int("setLastBuySeq", buySeq);
}

JNIEXPORT void JNICALL Java_com_rentevo_moleheart_common_PKJniJavaToNative_returnPurchaseItem(JNIEnv *env, jobject self, jint itemIndex)
{
	add_int("returnPurchaseItem", itemIndex);
}

JNIEXPORT jstring JNICALL Java_game_NativeGame_takeRecord(JNIEnv *env, jclass cls)
{
	jstring taken = (*env)->NewStringUTF(env, record);
	record[0] = 0;
	return taken;
}
