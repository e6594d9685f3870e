/*
 * Stand-in for the GameLink SDK's native NAT probe library (libgamelink-stun-service.so), which is
 * not served anywhere. The real library asks STUN servers how the phone's address looks from
 * outside; no STUN server can be had here, so a probe binds a UDP port on the local address it is
 * given and reports that address and port as seen from outside (no NAT in between, nat_type 0).
 * startStunService starts the service for a game, setLocalAddress probes (after a start) and
 * queues the result as JSON, getOneProbeResult hands out one queued result or "".
 * Built by the pom (gcc) into target/native, which the tests' and the start's java.library.path name.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <pthread.h>
#include <stdio.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

#define MAX_RESULTS 8
#define RESULT_SIZE 512

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int started;
static char results[MAX_RESULTS][RESULT_SIZE];
static int count;

static void copy_plain(char *out, size_t size, const char *in) {
    size_t n = 0;
    for (; *in && n + 1 < size; in++) {
        if (*in != '"' && *in != '\\' && (unsigned char) *in >= 0x20) {
            out[n++] = *in;
        }
    }
    out[n] = 0;
}

JNIEXPORT void JNICALL Java_com_tencent_gamelink_services_StunService_startStunService(JNIEnv *env, jobject self, jstring gameId) {
    pthread_mutex_lock(&lock);
    started = 1;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_tencent_gamelink_services_StunService_setLocalAddress(JNIEnv *env, jobject self, jstring ip, jint type, jstring isp) {
    const char *ip_chars = (*env)->GetStringUTFChars(env, ip, NULL);
    const char *isp_chars = (*env)->GetStringUTFChars(env, isp, NULL);
    char local_ip[64], isp_name[128], result[RESULT_SIZE];
    copy_plain(local_ip, sizeof local_ip, ip_chars);
    copy_plain(isp_name, sizeof isp_name, isp_chars);
    (*env)->ReleaseStringUTFChars(env, ip, ip_chars);
    (*env)->ReleaseStringUTFChars(env, isp, isp_chars);

    int error = 0, port = 0;
    struct sockaddr_in addr;
    socklen_t length = sizeof addr;
    memset(&addr, 0, sizeof addr);
    addr.sin_family = AF_INET;
    int fd = socket(AF_INET, SOCK_DGRAM, 0);
    if (fd < 0 || inet_pton(AF_INET, local_ip, &addr.sin_addr) != 1
            || bind(fd, (struct sockaddr *) &addr, sizeof addr) != 0
            || getsockname(fd, (struct sockaddr *) &addr, &length) != 0) {
        error = 1;
    } else {
        port = ntohs(addr.sin_port);
    }
    if (fd >= 0) {
        close(fd);
    }
    snprintf(result, sizeof result,
             "{\"error_code\":%d,\"error_msg\":\"%s\",\"outer_ip\":\"%s\",\"outer_port\":%d,\"nat_type\":0,"
             "\"local\":{\"net_type\":%d,\"ip\":\"%s\",\"isp_name\":\"%s\"}}",
             error, error ? "no udp port on the local address" : "", error ? "" : local_ip, port, (int) type,
             local_ip, isp_name);

    pthread_mutex_lock(&lock);
    if (started && count < MAX_RESULTS) {
        strcpy(results[count++], result);
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jstring JNICALL Java_com_tencent_gamelink_services_StunService_getOneProbeResult(JNIEnv *env, jobject self) {
    char result[RESULT_SIZE] = "";
    pthread_mutex_lock(&lock);
    if (count > 0) {
        strcpy(result, results[0]);
        memmove(results[0], results[1], (size_t) (count - 1) * RESULT_SIZE);
        count--;
    }
    pthread_mutex_unlock(&lock);
    return (*env)->NewStringUTF(env, result);
}
