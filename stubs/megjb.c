/* Stand-in for libmegjb, the billing SDK's native library that CmgameApplication loads: it only
   lets System.loadLibrary("megjb") succeed. No Java code calls into it. */
#define JNI_VERSION_1_6 0x00010006

int JNI_OnLoad(void *vm, void *reserved)
{
	return JNI_VERSION_1_6;
}
