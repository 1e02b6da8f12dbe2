/*
 * setUp starts the server on a free port and accepts only the configured FTP user and password. It
 * writes the server's generated host key to a temporary known_hosts and points JschUtils at that
 * port and file. It also replaces the service's shellCommond with a script that records its first
 * two arguments. tearDown restores the configured command, port and known hosts and then stops the
 * server; the port and key can be read only after start.
 */
package com.elreno.commodity.busi.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.quanovio.commodity.busi.distribute.web.QryAndSaveOssProductPicService;
import com.quanovio.commodity.busi.distribute.web.bo.QryAndSaveOssProductPicReqBO;
import com.quanovio.commodity.util.JschUtils;
import com.quanovio.plugin.base.bo.RspBusiBaseBO;
import com.quanovio.plugin.base.exception.BusinessException;

import java.io.File;
import java.nio.file.Files;
import java.security.PublicKey;
import java.util.Arrays;

import javax.annotation.Resource;

import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellCommandFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.util.ReflectionTestUtils;

/** uploadPicture against an SSH server on localhost that runs the command with /bin/sh -c. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class UploadPictureTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Resource private QryAndSaveOssProductPicService qryAndSaveOssProductPicService;
    @Value("${ftp.commodity.user}") private String user;
    @Value("${ftp.commodity.password}") private String password;
    @Value("${ftp.commodity.port}") private int port;
    @Value("${UPLOAD_SHELL_COMMAND}") private String command;
    @Value("${ftp.commodity.knownHosts}") private String knownHosts;

    private SshServer sshd;
    private File args;

    @Before
    public void setUp() throws Exception {
        sshd = SshServer.setUpDefaultServer();
        sshd.setHost("localhost");
        // Port 0 lets the system pick a free port, which getPort returns once the server has
        // started.
        sshd.setPort(0);
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        // The service must log in with the same ftp.commodity user and password that the test
        // context provides.
        sshd.setPasswordAuthenticator((u, p, session) -> u.equals(user) && p.equals(password));
        sshd.setCommandFactory(ProcessShellCommandFactory.INSTANCE);
        sshd.start();
        // These setters are called on throwaway instances. The tests depend on them changing the
        // settings that the service's own connection reads, and tearDown sets them back.
        new JschUtils().setPort(sshd.getPort());
        // the server's host key is known
        File knownHostsFile = tmp.newFile("known_hosts");
        // The [localhost]:port form is the known_hosts pattern for a host on a port other than 22,
        // so the key must be listed under the port actually in use.
        PublicKey hostKey = sshd.getKeyPairProvider().loadKeys(null).iterator().next().getPublic();
        Files.write(knownHostsFile.toPath(), Arrays.asList("[localhost]:" + sshd.getPort() + " " + PublicKeyEntry.toString(hostKey)));
        new JschUtils().setKnownHosts(knownHostsFile.getPath());
        // the upload script records its arguments; agreement 2 exits with 2
        args = new File(tmp.getRoot(), "args");
        File script = tmp.newFile("upload.sh");
        // The script writes $1 and $2 one per line into the args file. When the second argument is
        // "2AGR" it exits with status 2, which lets one test see a failing command.
        Files.write(script.toPath(), Arrays.asList("printf '%s\\n' \"$1\" \"$2\" > " + args,
                "case \"$2\" in 2AGR) exit 2;; esac"));
        // The service adds its arguments after "sh <script>", and the script receives them as $1
        // and $2.
        ReflectionTestUtils.setField(qryAndSaveOssProductPicService, "shellCommond", "sh " + script);
    }

    @After
    public void tearDown() throws Exception {
        ReflectionTestUtils.setField(qryAndSaveOssProductPicService, "shellCommond", command);
        new JschUtils().setPort(port);
        new JschUtils().setKnownHosts(knownHosts);
        sshd.stop(true);
    }

    @Test
    public void runsTheUploadCommandOnTheFtpHost() throws Exception {
        RspBusiBaseBO rsp = qryAndSaveOssProductPicService.uploadPicture(req("12", "/pics/it's a dir"));
        assertEquals("0000 成功", rsp.getRespCode() + " " + rsp.getRespDesc());
        // The FTP path arrives as a single first argument under /var/ftp with its quote and spaces
        // intact, and agreement 12 becomes "12AGR".
        assertEquals(Arrays.asList("/var/ftp/pics/it's a dir", "12AGR"), Files.readAllLines(args.toPath()));
    }

    @Test
    public void aScriptThatExitsWithAnErrorFails() {
        // Agreement "2" becomes "2AGR", the script exits with 2, and the service turns that exit
        // status into this error.
        assertError("获取OSS图片列表业务服务失败，执行脚本错误！", req("2", "/pics"));
    }

    @Test
    public void refusesAParentFolderBeforeRunningTheCommand() {
        assertError("FTP路径不合法", req("12", "/pics/../../etc"));
        // The args file is written only when the script runs, so its absence shows the ".." path
        // was rejected before any command ran.
        assertFalse(args.exists());
    }

    private static QryAndSaveOssProductPicReqBO req(String agreementId, String ftpUrl) {
        QryAndSaveOssProductPicReqBO req = new QryAndSaveOssProductPicReqBO();
        req.setAgreementId(agreementId);
        req.setFtpUrl(ftpUrl);
        return req;
    }

    /**
     * Unlike the picture-saving test, this compares only the exception message and not its code.
     */
    private void assertError(String expected, QryAndSaveOssProductPicReqBO req) {
        try {
            qryAndSaveOssProductPicService.uploadPicture(req);
            fail("expected " + expected);
        } catch (BusinessException e) {
            assertEquals(expected, e.getMessage());
        }
    }
}
