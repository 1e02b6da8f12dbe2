/*
 * Runs one command on a remote host over SSH, logging in with a password and checking the host
 * key. It logs the command's output and returns its exit status. The port and the known-hosts file
 * are static fields written by instance setters, so once a configured instance sets them, every
 * later static runShell call uses them; the port is 22 until it is set. Connection, I/O and
 * interrupt failures become BusinessException, and the channel and session are disconnected on
 * every path.
 */
package com.quanovio.commodity.util;

import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.quanovio.plugin.base.exception.BusinessException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***************************************************
 * SSH远程执行命令工具（JSch）
 *
 ***************************************************/
public class JschUtils {
    private static final Logger logger = LoggerFactory.getLogger(JschUtils.class);

    /**
     * Milliseconds allowed for the session connect and, separately, for the exec channel connect.
     */
    private static final int TIMEOUT = 30000;

    private static volatile int port = 22;

    /***************************************************
     * SSH端口，由配置 ftp.commodity.port 注入
     *
     ***************************************************/
    public void setPort(int port) {
        // Writes the shared static field, which is volatile so later calls on any thread see the
        // new value.
        JschUtils.port = port;
    }

    private static volatile String knownHosts;

    /***************************************************
     * 主机公钥文件（OpenSSH known_hosts 格式），由配置 ftp.commodity.knownHosts 注入；
     * 远程主机的公钥须在其中，否则拒绝连接
     *
     ***************************************************/
    public void setKnownHosts(String knownHosts) {
        // Same static pattern as setPort: one setter call changes the known-hosts file for all
        // callers.
        JschUtils.knownHosts = knownHosts;
    }

    /**
     * 以用户名、密码登录远程主机执行命令，等待命令结束
     * @return 命令的退出状态（远端未给出时为-1）
     */
    public static int runShell(String command, String host, String userName, String password) {
        Session session = null;
        ChannelExec channel = null;
        try {
            JSch jsch = new JSch();
            jsch.setKnownHosts(knownHosts);
            session = jsch.getSession(userName, host, port);
            session.setPassword(password);
            // With strict checking, a host whose key is missing from the known-hosts file, or
            // differs from it, makes connect fail instead of being added.
            session.setConfig("StrictHostKeyChecking", "yes");
            session.connect(TIMEOUT);
            channel = (ChannelExec) session.openChannel("exec");
            channel.setCommand(command);
            channel.setInputStream(null);
            ByteArrayOutputStream errOut = new ByteArrayOutputStream();
            channel.setErrStream(errOut);
            // The stdout stream is taken before the channel connects, so output that arrives right
            // away is captured; it is decoded as UTF-8.
            BufferedReader reader = new BufferedReader(new InputStreamReader(channel.getInputStream(), StandardCharsets.UTF_8));
            channel.connect(TIMEOUT);
            String line;
            // Logs each stdout line until the remote side closes its output; stderr meanwhile
            // builds up in errOut.
            while ((line = reader.readLine()) != null) {
                logger.info(line);
            }
            // The exit status is set only once the channel is closed, so this polls every 50 ms
            // before reading it.
            while (!channel.isClosed()) {
                Thread.sleep(50);
            }
            if (errOut.size() > 0) {
                logger.warn("远程命令错误输出：" + new String(errOut.toByteArray(), StandardCharsets.UTF_8));
            }
            int exitStatus = channel.getExitStatus();
            logger.info("远程命令退出状态：" + exitStatus);
            return exitStatus;
        } catch (JSchException | IOException e) {
            logger.error("SSH执行远程命令失败" + e);
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "SSH执行远程命令失败", e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag before wrapping the exception, so callers can still see
            // that the thread was interrupted.
            Thread.currentThread().interrupt();
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "SSH执行远程命令被中断", e);
        } finally {
            // Either reference may still be null if setup failed before it was assigned.
            if (channel != null) {
                channel.disconnect();
            }
            if (session != null) {
                session.disconnect();
            }
        }
    }
}
