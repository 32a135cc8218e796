/*
 * robotconnect_jni.c - stands in for the robot vendor's native library "robotconnect_jni".
 *
 * It implements the native methods of
 *   com.fpt.robot.proxies.RobotServiceProxy   (createProxy_native, destroyProxy_native,
 *                                              setAccessToken_native, transact_native)
 *   com.fpt.robot.services.RobotServiceProxy  (createProxy_native, destroyProxy_native,
 *                                              transact_native; no access token)
 *   com.fpt.robot.services.RobotConnectService (start_native, stop_native, stopall_native,
 *                                              isConnected_native)
 * and calls back the static RobotConnectService.onRobotConnected / onRobotDisconnected /
 * onRobotEvent from the thread that keeps each robot connection.
 *
 * Wire format (TCP to the address and port it is given). Every message is one frame:
 *   int32 length (little-endian), then that many bytes of a marshalled RobotParcel holding
 *   a binder/RobotMessage:          int MAGIC 'TOBO', int code
 *   or a services/RobotServiceMessage: int MAGIC, int code, String service, int data length
 *                                      (-1 = none), data bytes
 * (RobotParcel: little-endian ints, a String is its UTF-8 length and bytes, -1 for null.)
 *
 * Connection kept by RobotConnectService:
 *   -> _CON            <- OKAY      (FAIL: refused)
 *   -> _REG "event_hub" <- OKAY     (this connection receives the robot's events)
 *   -> _PIN every 2 s  <- OKAY      (no frame for 10 s: the robot is lost)
 *   <- _EVE <event name> data = String name + RobotValue, the parcel given to onRobotEvent
 *   -> _DIS            (then the connection is closed)
 * Service call of a proxy (its own connection, opened at the first call):
 *   -> _CON <- OKAY, then per call
 *   -> _CMD <service> data = String access token (null for services/RobotServiceProxy)
 *                            + the request parcel's bytes [0, dataSize)
 *   <- OKAY <service> data = the reply parcel's bytes, or FAIL <service> data = String error
 *
 * The Java objects keep an index into the tables below in their int mNativeHandle (0 = none).
 */
#include <jni.h>

#include <arpa/inet.h>
#include <errno.h>
#include <netdb.h>
#include <netinet/in.h>
#include <netinet/tcp.h>
#include <poll.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <time.h>
#include <unistd.h>

#define MAGIC  0x544f424f /* 'TOBO' */
#define M_CON  0x5f434f4e /* '_CON' */
#define M_DIS  0x5f444953 /* '_DIS' */
#define M_PIN  0x5f50494e /* '_PIN' */
#define M_OKAY 0x4f4b4159 /* 'OKAY' */
#define M_FAIL 0x4641494c /* 'FAIL' */
#define M_REG  0x5f524547 /* '_REG' */
#define M_CMD  0x5f434d44 /* '_CMD' */
#define M_EVE  0x5f455645 /* '_EVE' */

#define MAX_PROXIES 4096
#define MAX_LINKS 64
#define MAX_FRAME (64 * 1024 * 1024)
#define PING_INTERVAL_MS 2000
#define SILENCE_LIMIT_MS 10000
#define CALL_TIMEOUT_S 30

static JavaVM *g_vm;
static jclass g_service_class; /* com.fpt.robot.services.RobotConnectService */
static jclass g_parcel_class;  /* com.fpt.robot.binder.RobotParcel */

/* ------------------------------------------------------------------ byte buffer */

struct buf {
    unsigned char *p;
    int len;
    int cap;
};

static void buf_put(struct buf *b, const void *data, int n)
{
    if (b->len + n > b->cap) {
        b->cap = (b->len + n) * 2 + 64;
        b->p = realloc(b->p, b->cap);
    }
    memcpy(b->p + b->len, data, n);
    b->len += n;
}

static void buf_put_int(struct buf *b, int v)
{
    unsigned char le[4] = { v & 0xff, (v >> 8) & 0xff, (v >> 16) & 0xff, (v >> 24) & 0xff };
    buf_put(b, le, 4);
}

static void buf_put_string(struct buf *b, const char *s)
{
    if (s == NULL) {
        buf_put_int(b, -1);
        return;
    }
    buf_put_int(b, (int) strlen(s));
    buf_put(b, s, (int) strlen(s));
}

static int get_int(const unsigned char *p)
{
    return (int) ((unsigned) p[0] | (unsigned) p[1] << 8 | (unsigned) p[2] << 16 | (unsigned) p[3] << 24);
}

/* ------------------------------------------------------------------ sockets and frames */

static int write_full(int fd, const void *data, int n)
{
    const char *p = data;
    while (n > 0) {
        ssize_t w = send(fd, p, n, MSG_NOSIGNAL);
        if (w < 0 && errno == EINTR)
            continue;
        if (w <= 0)
            return -1;
        p += w;
        n -= (int) w;
    }
    return 0;
}

static int read_full(int fd, void *data, int n)
{
    char *p = data;
    while (n > 0) {
        ssize_t r = recv(fd, p, n, 0);
        if (r < 0 && errno == EINTR)
            continue;
        if (r <= 0)
            return -1;
        p += r;
        n -= (int) r;
    }
    return 0;
}

/* Sends a RobotMessage (service == NULL) or a RobotServiceMessage. */
static int send_message(int fd, int code, const char *service, const void *data, int len)
{
    struct buf b = { 0 };
    int rc;
    buf_put_int(&b, 0); /* frame length, set below */
    buf_put_int(&b, MAGIC);
    buf_put_int(&b, code);
    if (service != NULL) {
        buf_put_string(&b, service);
        buf_put_int(&b, len > 0 ? len : -1);
        if (len > 0)
            buf_put(&b, data, len);
    }
    int frame = b.len - 4;
    unsigned char le[4] = { frame & 0xff, (frame >> 8) & 0xff, (frame >> 16) & 0xff, (frame >> 24) & 0xff };
    memcpy(b.p, le, 4);
    rc = write_full(fd, b.p, b.len);
    free(b.p);
    return rc;
}

struct message {
    int code;
    char service[256]; /* empty for a plain RobotMessage */
    unsigned char *data; /* malloc'ed, NULL when none */
    int len;
};

/* Reads one frame; 0 on success. The caller frees msg->data. */
static int recv_message(int fd, struct message *msg)
{
    unsigned char head[4];
    unsigned char *frame;
    int n, pos;

    memset(msg, 0, sizeof(*msg));
    if (read_full(fd, head, 4) != 0)
        return -1;
    n = get_int(head);
    if (n < 8 || n > MAX_FRAME)
        return -1;
    frame = malloc(n);
    if (read_full(fd, frame, n) != 0 || get_int(frame) != MAGIC) {
        free(frame);
        return -1;
    }
    msg->code = get_int(frame + 4);
    pos = 8;
    if (n >= pos + 4) { /* a RobotServiceMessage: service name, data length, data */
        int slen = get_int(frame + pos);
        pos += 4;
        if (slen > 0 && pos + slen <= n) {
            int copy = slen < (int) sizeof(msg->service) - 1 ? slen : (int) sizeof(msg->service) - 1;
            memcpy(msg->service, frame + pos, copy);
            pos += slen;
        }
        if (n >= pos + 4) {
            int dlen = get_int(frame + pos);
            pos += 4;
            if (dlen > 0 && pos + dlen <= n) {
                msg->data = malloc(dlen);
                memcpy(msg->data, frame + pos, dlen);
                msg->len = dlen;
            }
        }
    }
    free(frame);
    return 0;
}

/* Opens a TCP connection and says _CON; returns the socket or -1 with err filled in. */
static int open_robot(const char *addr, int port, char *err, int errlen)
{
    struct addrinfo hints, *res = NULL;
    struct message reply;
    char portstr[16];
    int fd, one = 1;

    memset(&hints, 0, sizeof(hints));
    hints.ai_family = AF_UNSPEC;
    hints.ai_socktype = SOCK_STREAM;
    snprintf(portstr, sizeof(portstr), "%d", port);
    if (getaddrinfo(addr, portstr, &hints, &res) != 0 || res == NULL) {
        snprintf(err, errlen, "unknown robot address %s", addr);
        return -1;
    }
    fd = socket(res->ai_family, SOCK_STREAM, 0);
    if (fd < 0 || connect(fd, res->ai_addr, res->ai_addrlen) != 0) {
        snprintf(err, errlen, "cannot connect to robot %s:%d (%s)", addr, port, strerror(errno));
        if (fd >= 0)
            close(fd);
        freeaddrinfo(res);
        return -1;
    }
    freeaddrinfo(res);
    setsockopt(fd, IPPROTO_TCP, TCP_NODELAY, &one, sizeof(one));

    if (send_message(fd, M_CON, NULL, NULL, 0) != 0 || recv_message(fd, &reply) != 0) {
        snprintf(err, errlen, "robot %s:%d closed the connection", addr, port);
        close(fd);
        return -1;
    }
    free(reply.data);
    if (reply.code != M_OKAY) {
        snprintf(err, errlen, "robot %s:%d refused the connection", addr, port);
        close(fd);
        return -1;
    }
    return fd;
}

static char *dup_jstring(JNIEnv *env, jstring s)
{
    const char *c;
    char *copy;
    if (s == NULL)
        return NULL;
    c = (*env)->GetStringUTFChars(env, s, NULL);
    copy = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return copy;
}

static long now_ms(void)
{
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec * 1000L + ts.tv_nsec / 1000000L;
}

/* ------------------------------------------------------------------ service proxies */

struct proxy {
    int used;
    char *service;
    char *addr;
    int port;
    char *token;
    int fd; /* -1 until the first call */
    pthread_mutex_t lock;
};

static struct proxy g_proxies[MAX_PROXIES]; /* slot 0 is never used: handle 0 means none */
static pthread_mutex_t g_proxies_lock = PTHREAD_MUTEX_INITIALIZER;

static jint handle_of(JNIEnv *env, jobject thiz)
{
    jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, thiz), "mNativeHandle", "I");
    return (*env)->GetIntField(env, thiz, f);
}

static void set_handle(JNIEnv *env, jobject thiz, jint h)
{
    jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, thiz), "mNativeHandle", "I");
    (*env)->SetIntField(env, thiz, f, h);
}

static struct proxy *proxy_of(JNIEnv *env, jobject thiz)
{
    jint h = handle_of(env, thiz);
    if (h <= 0 || h >= MAX_PROXIES || !g_proxies[h].used)
        return NULL;
    return &g_proxies[h];
}

static jboolean create_proxy(JNIEnv *env, jobject thiz, jstring service, jstring addr, jint port)
{
    int i;
    if (service == NULL || addr == NULL)
        return JNI_FALSE;
    pthread_mutex_lock(&g_proxies_lock);
    for (i = 1; i < MAX_PROXIES && g_proxies[i].used; i++)
        ;
    if (i == MAX_PROXIES) {
        pthread_mutex_unlock(&g_proxies_lock);
        return JNI_FALSE;
    }
    struct proxy *p = &g_proxies[i];
    p->used = 1;
    p->service = dup_jstring(env, service);
    p->addr = dup_jstring(env, addr);
    p->port = port;
    p->token = NULL;
    p->fd = -1;
    pthread_mutex_init(&p->lock, NULL);
    pthread_mutex_unlock(&g_proxies_lock);
    set_handle(env, thiz, i);
    return JNI_TRUE;
}

static void destroy_proxy(JNIEnv *env, jobject thiz)
{
    struct proxy *p = proxy_of(env, thiz);
    if (p == NULL)
        return;
    pthread_mutex_lock(&g_proxies_lock);
    if (p->fd >= 0) {
        send_message(p->fd, M_DIS, NULL, NULL, 0);
        close(p->fd);
    }
    free(p->service);
    free(p->addr);
    free(p->token);
    pthread_mutex_destroy(&p->lock);
    memset(p, 0, sizeof(*p));
    pthread_mutex_unlock(&g_proxies_lock);
    set_handle(env, thiz, 0);
}

/* Leaves the error string in the reply where the Java caller reads it (its data position). */
static jint fail_reply(JNIEnv *env, jobject reply, const char *error)
{
    jclass c = (*env)->GetObjectClass(env, reply);
    jint pos = (*env)->CallIntMethod(env, reply, (*env)->GetMethodID(env, c, "dataPosition", "()I"));
    jstring s = (*env)->NewStringUTF(env, error);
    (*env)->CallVoidMethod(env, reply, (*env)->GetMethodID(env, c, "writeString", "(Ljava/lang/String;)V"), s);
    (*env)->CallVoidMethod(env, reply, (*env)->GetMethodID(env, c, "setDataPosition", "(I)V"), pos);
    return -1;
}

/* Sends data's bytes as one _CMD to the proxy's service and puts the answer into reply. */
static jint transact(JNIEnv *env, jobject thiz, jobject data, jobject reply)
{
    struct proxy *p = proxy_of(env, thiz);
    struct message answer;
    struct buf cmd = { 0 };
    char err[256];
    jclass c;
    jbyteArray bytes;
    jint n;

    if (p == NULL)
        return fail_reply(env, reply, "no native service proxy");
    if (data == NULL || reply == NULL)
        return -1;

    /* the request: access token, then the data parcel's bytes [0, dataSize) */
    c = (*env)->GetObjectClass(env, data);
    bytes = (*env)->CallObjectMethod(env, data, (*env)->GetMethodID(env, c, "marshall", "()[B"));
    if ((*env)->ExceptionCheck(env))
        return -1;
    n = (*env)->GetArrayLength(env, bytes);

    pthread_mutex_lock(&p->lock);
    buf_put_string(&cmd, p->token);
    if (n > 0) {
        jbyte *b = (*env)->GetByteArrayElements(env, bytes, NULL);
        buf_put(&cmd, b, n);
        (*env)->ReleaseByteArrayElements(env, bytes, b, JNI_ABORT);
    }

    if (p->fd < 0) {
        p->fd = open_robot(p->addr, p->port, err, sizeof(err));
        if (p->fd >= 0) {
            struct timeval tv = { CALL_TIMEOUT_S, 0 };
            setsockopt(p->fd, SOL_SOCKET, SO_RCVTIMEO, &tv, sizeof(tv));
        }
    }
    if (p->fd < 0) {
        pthread_mutex_unlock(&p->lock);
        free(cmd.p);
        return fail_reply(env, reply, err);
    }
    if (send_message(p->fd, M_CMD, p->service, cmd.p, cmd.len) != 0 || recv_message(p->fd, &answer) != 0) {
        snprintf(err, sizeof(err), "connection to robot %s:%d lost during a call of %s", p->addr, p->port, p->service);
        close(p->fd);
        p->fd = -1;
        pthread_mutex_unlock(&p->lock);
        free(cmd.p);
        return fail_reply(env, reply, err);
    }
    pthread_mutex_unlock(&p->lock);
    free(cmd.p);

    if (answer.code != M_OKAY) {
        /* FAIL: its data holds a String with the robot's error */
        if (answer.len >= 4 && get_int(answer.data) > 0 && get_int(answer.data) <= answer.len - 4) {
            int l = get_int(answer.data);
            l = l < (int) sizeof(err) - 1 ? l : (int) sizeof(err) - 1;
            memcpy(err, answer.data + 4, l);
            err[l] = 0;
        } else {
            snprintf(err, sizeof(err), "robot refused the call of %s", p->service);
        }
        free(answer.data);
        return fail_reply(env, reply, err);
    }

    bytes = (*env)->NewByteArray(env, answer.len);
    if (answer.len > 0)
        (*env)->SetByteArrayRegion(env, bytes, 0, answer.len, (jbyte *) answer.data);
    free(answer.data);
    c = (*env)->GetObjectClass(env, reply);
    (*env)->CallVoidMethod(env, reply, (*env)->GetMethodID(env, c, "unmarshall", "([BII)V"), bytes, 0, answer.len);
    return (*env)->ExceptionCheck(env) ? -1 : 0;
}

/* com.fpt.robot.proxies.RobotServiceProxy */

JNIEXPORT jboolean JNICALL Java_com_fpt_robot_proxies_RobotServiceProxy_createProxy_1native(
        JNIEnv *env, jobject thiz, jstring service, jstring addr, jint port)
{
    return create_proxy(env, thiz, service, addr, port);
}

JNIEXPORT void JNICALL Java_com_fpt_robot_proxies_RobotServiceProxy_destroyProxy_1native(JNIEnv *env, jobject thiz)
{
    destroy_proxy(env, thiz);
}

JNIEXPORT jboolean JNICALL Java_com_fpt_robot_proxies_RobotServiceProxy_setAccessToken_1native(
        JNIEnv *env, jobject thiz, jstring token)
{
    struct proxy *p = proxy_of(env, thiz);
    if (p == NULL)
        return JNI_FALSE;
    pthread_mutex_lock(&p->lock);
    free(p->token);
    p->token = dup_jstring(env, token);
    pthread_mutex_unlock(&p->lock);
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_fpt_robot_proxies_RobotServiceProxy_transact_1native(
        JNIEnv *env, jobject thiz, jobject data, jobject reply, jint flags)
{
    (void) flags;
    return transact(env, thiz, data, reply);
}

/* com.fpt.robot.services.RobotServiceProxy: the same without an access token */

JNIEXPORT jboolean JNICALL Java_com_fpt_robot_services_RobotServiceProxy_createProxy_1native(
        JNIEnv *env, jobject thiz, jstring service, jstring addr, jint port)
{
    return create_proxy(env, thiz, service, addr, port);
}

JNIEXPORT void JNICALL Java_com_fpt_robot_services_RobotServiceProxy_destroyProxy_1native(JNIEnv *env, jobject thiz)
{
    destroy_proxy(env, thiz);
}

JNIEXPORT jint JNICALL Java_com_fpt_robot_services_RobotServiceProxy_transact_1native(
        JNIEnv *env, jobject thiz, jobject data, jobject reply, jint flags)
{
    (void) flags;
    return transact(env, thiz, data, reply);
}

/* ------------------------------------------------------------------ robot connections */

struct link {
    int used;
    int connected; /* cleared by stop_native or when the connection ends */
    char addr[64];
    int port;
    int fd;
    pthread_mutex_t wlock; /* one writer at a time */
};

static struct link g_links[MAX_LINKS];
static pthread_mutex_t g_links_lock = PTHREAD_MUTEX_INITIALIZER;

static void call_static(JNIEnv *env, const char *name, const char *sig, const char *addr, int port, jobject parcel)
{
    jmethodID m;
    jstring a;
    if (g_service_class == NULL)
        return;
    m = (*env)->GetStaticMethodID(env, g_service_class, name, sig);
    if (m == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    a = (*env)->NewStringUTF(env, addr);
    if (parcel != NULL)
        (*env)->CallStaticVoidMethod(env, g_service_class, m, a, port, parcel);
    else
        (*env)->CallStaticVoidMethod(env, g_service_class, m, a, port);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
    (*env)->DeleteLocalRef(env, a);
}

/* Gives an event (data = String name + RobotValue) to RobotConnectService.onRobotEvent. */
static void deliver_event(JNIEnv *env, struct link *l, struct message *msg)
{
    jobject parcel;
    jbyteArray bytes;
    if (g_parcel_class == NULL || msg->len <= 0)
        return;
    parcel = (*env)->CallStaticObjectMethod(env, g_parcel_class,
            (*env)->GetStaticMethodID(env, g_parcel_class, "obtain", "()Lcom/fpt/robot/binder/RobotParcel;"));
    bytes = (*env)->NewByteArray(env, msg->len);
    (*env)->SetByteArrayRegion(env, bytes, 0, msg->len, (jbyte *) msg->data);
    (*env)->CallVoidMethod(env, parcel, (*env)->GetMethodID(env, g_parcel_class, "unmarshall", "([BII)V"),
            bytes, 0, msg->len);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    } else {
        call_static(env, "onRobotEvent", "(Ljava/lang/String;ILcom/fpt/robot/binder/RobotParcel;)V", l->addr, l->port, parcel);
    }
    (*env)->DeleteLocalRef(env, bytes);
    (*env)->DeleteLocalRef(env, parcel);
}

/* The thread that keeps one robot connection: pings, events, and the end of the connection. */
static void *link_thread(void *arg)
{
    struct link *l = arg;
    JNIEnv *env = NULL;
    long last_ping = now_ms(), last_heard = now_ms();
    char addr[64];
    int port = l->port;

    strcpy(addr, l->addr);
    (*g_vm)->AttachCurrentThread(g_vm, (void **) &env, NULL);
    call_static(env, "onRobotConnected", "(Ljava/lang/String;I)V", addr, port, NULL);

    for (;;) {
        struct pollfd pfd = { l->fd, POLLIN, 0 };
        int r = poll(&pfd, 1, 500);
        if (r < 0 && errno == EINTR)
            continue;
        if (r < 0)
            break;
        if (r > 0) {
            struct message msg;
            if (recv_message(l->fd, &msg) != 0)
                break; /* closed by the robot, or by stop_native */
            last_heard = now_ms();
            if (msg.code == M_EVE)
                deliver_event(env, l, &msg);
            free(msg.data);
            if (msg.code == M_DIS)
                break;
        }
        if (!l->connected)
            break;
        if (now_ms() - last_heard > SILENCE_LIMIT_MS)
            break;
        if (now_ms() - last_ping >= PING_INTERVAL_MS) {
            pthread_mutex_lock(&l->wlock);
            send_message(l->fd, M_PIN, NULL, NULL, 0);
            pthread_mutex_unlock(&l->wlock);
            last_ping = now_ms();
        }
    }

    pthread_mutex_lock(&g_links_lock);
    close(l->fd);
    pthread_mutex_destroy(&l->wlock);
    memset(l, 0, sizeof(*l));
    pthread_mutex_unlock(&g_links_lock);

    call_static(env, "onRobotDisconnected", "(Ljava/lang/String;I)V", addr, port, NULL);
    (*g_vm)->DetachCurrentThread(g_vm);
    return NULL;
}

/* The connected link to addr:port, or NULL; call with g_links_lock held. */
static struct link *find_link(const char *addr, int port)
{
    int i;
    for (i = 0; i < MAX_LINKS; i++) {
        if (g_links[i].used && g_links[i].connected && g_links[i].port == port && strcmp(g_links[i].addr, addr) == 0)
            return &g_links[i];
    }
    return NULL;
}

/* Says _DIS and shuts the socket; the link's thread then ends and reports the disconnection. */
static void stop_link(struct link *l)
{
    l->connected = 0;
    pthread_mutex_lock(&l->wlock);
    send_message(l->fd, M_DIS, NULL, NULL, 0);
    pthread_mutex_unlock(&l->wlock);
    shutdown(l->fd, SHUT_RDWR);
}

JNIEXPORT jboolean JNICALL Java_com_fpt_robot_services_RobotConnectService_start_1native(
        JNIEnv *env, jobject thiz, jstring jaddr, jint port)
{
    char err[256];
    char *addr;
    struct link *l = NULL;
    struct message reply;
    pthread_t t;
    int fd, i;
    (void) thiz;

    if (jaddr == NULL)
        return JNI_FALSE;
    addr = dup_jstring(env, jaddr);
    if (strlen(addr) >= sizeof(l->addr)) {
        free(addr);
        return JNI_FALSE;
    }
    pthread_mutex_lock(&g_links_lock);
    if (find_link(addr, port) != NULL) { /* already connected */
        pthread_mutex_unlock(&g_links_lock);
        free(addr);
        return JNI_TRUE;
    }
    pthread_mutex_unlock(&g_links_lock);

    fd = open_robot(addr, port, err, sizeof(err));
    if (fd >= 0) { /* ask for the robot's events on this connection */
        if (send_message(fd, M_REG, "event_hub", NULL, 0) != 0 || recv_message(fd, &reply) != 0 || reply.code != M_OKAY) {
            snprintf(err, sizeof(err), "robot %s:%d refused the event registration", addr, port);
            close(fd);
            fd = -1;
        } else {
            free(reply.data);
        }
    }
    if (fd < 0) {
        fprintf(stderr, "robotconnect_jni: %s\n", err);
        free(addr);
        return JNI_FALSE;
    }

    pthread_mutex_lock(&g_links_lock);
    for (i = 0; i < MAX_LINKS && g_links[i].used; i++)
        ;
    if (i < MAX_LINKS) {
        l = &g_links[i];
        l->used = 1;
        l->connected = 1;
        strcpy(l->addr, addr);
        l->port = port;
        l->fd = fd;
        pthread_mutex_init(&l->wlock, NULL);
    }
    pthread_mutex_unlock(&g_links_lock);
    free(addr);
    if (l == NULL) {
        close(fd);
        return JNI_FALSE;
    }
    if (pthread_create(&t, NULL, link_thread, l) != 0) {
        pthread_mutex_lock(&g_links_lock);
        close(fd);
        memset(l, 0, sizeof(*l));
        pthread_mutex_unlock(&g_links_lock);
        return JNI_FALSE;
    }
    pthread_detach(t);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_fpt_robot_services_RobotConnectService_stop_1native(
        JNIEnv *env, jobject thiz, jstring jaddr, jint port)
{
    struct link *l;
    char *addr;
    (void) thiz;
    if (jaddr == NULL)
        return JNI_FALSE;
    addr = dup_jstring(env, jaddr);
    pthread_mutex_lock(&g_links_lock);
    l = find_link(addr, port);
    if (l != NULL)
        stop_link(l);
    pthread_mutex_unlock(&g_links_lock);
    free(addr);
    return l != NULL ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_fpt_robot_services_RobotConnectService_stopall_1native(JNIEnv *env, jobject thiz)
{
    int i;
    (void) env;
    (void) thiz;
    pthread_mutex_lock(&g_links_lock);
    for (i = 0; i < MAX_LINKS; i++) {
        if (g_links[i].used && g_links[i].connected)
            stop_link(&g_links[i]);
    }
    pthread_mutex_unlock(&g_links_lock);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_fpt_robot_services_RobotConnectService_isConnected_1native(
        JNIEnv *env, jobject thiz, jstring jaddr, jint port)
{
    char *addr;
    int found;
    (void) thiz;
    if (jaddr == NULL)
        return JNI_FALSE;
    addr = dup_jstring(env, jaddr);
    pthread_mutex_lock(&g_links_lock);
    found = find_link(addr, port) != NULL;
    pthread_mutex_unlock(&g_links_lock);
    free(addr);
    return found ? JNI_TRUE : JNI_FALSE;
}

/* ------------------------------------------------------------------ loading */

/*
 * Caches the classes that the connection threads call back into: they run outside Java and
 * cannot find the app's classes themselves. Their methods are looked up at the first call,
 * since looking them up here would initialize RobotConnectService while it loads this library.
 */
static jclass global_class(JNIEnv *env, const char *name)
{
    jclass c = (*env)->FindClass(env, name);
    if (c == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    return (*env)->NewGlobalRef(env, c);
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    JNIEnv *env;
    (void) reserved;
    g_vm = vm;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK)
        return JNI_ERR;
    g_service_class = global_class(env, "com/fpt/robot/services/RobotConnectService");
    g_parcel_class = global_class(env, "com/fpt/robot/binder/RobotParcel");
    return JNI_VERSION_1_6;
}
