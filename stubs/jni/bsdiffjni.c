/*
 * Stand-in for the native library bsdiffjni behind com.lib.bsdiff.BsdiffJNI: hands the work on to
 * Debian's bsdiff and bspatch programs (package bsdiff). Each call returns "success" or a text
 * that says what failed.
 */
#include <jni.h>
#include <stdio.h>
#include <sys/types.h>
#include <sys/wait.h>
#include <unistd.h>

static jstring run(JNIEnv *env, const char *program, jstring a, jstring b, jstring c)
{
	const char *args[3];
	jstring strings[3] = { a, b, c };
	char message[128];
	int i, status = -1;
	pid_t pid;

	for (i = 0; i < 3; i++)
		args[i] = (*env)->GetStringUTFChars(env, strings[i], NULL);
	pid = fork();
	if (pid == 0) {
		execlp(program, program, args[0], args[1], args[2], (char *) NULL);
		_exit(127);
	}
	if (pid > 0)
		waitpid(pid, &status, 0);
	for (i = 0; i < 3; i++)
		(*env)->ReleaseStringUTFChars(env, strings[i], args[i]);
	if (pid > 0 && WIFEXITED(status) && WEXITSTATUS(status) == 0)
		return (*env)->NewStringUTF(env, "success");
	snprintf(message, sizeof message, "%s failed (status %d)", program, status);
	return (*env)->NewStringUTF(env, message);
}

/* bsdiff oldFile newFile patchFile */
JNIEXPORT jstring JNICALL Java_com_lib_bsdiff_BsdiffJNI_bsdiff(JNIEnv *env, jclass cls,
		jstring oldFile, jstring newFile, jstring patchFile)
{
	return run(env, "bsdiff", oldFile, newFile, patchFile);
}

/* bspatch oldFile newFile patchFile */
JNIEXPORT jstring JNICALL Java_com_lib_bsdiff_BsdiffJNI_bspatch(JNIEnv *env, jclass cls,
		jstring oldFile, jstring newFile, jstring patchFile)
{
	return run(env, "bspatch", oldFile, newFile, patchFile);
}
