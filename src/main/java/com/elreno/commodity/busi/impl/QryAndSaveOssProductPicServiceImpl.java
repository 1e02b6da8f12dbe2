/*
 * Reads a per-agreement listing of picture paths from file storage, groups the pictures by the SKU
 * id at the start of each file name, and replaces the stored pictures of the agreement's SKUs with
 * them. saveQryOssProductPic calls qryOssProductPic to fill a shared map and get a picture count,
 * requests that many picture ids, and passes them to initSkuPic, which consumes them one SKU at a
 * time. It then runs the main-picture update, the delete and the insert in batches. uploadPicture
 * runs a configured shell command over SSH, using ftpPath and shellQuote to build its two
 * arguments.
 */
package com.elreno.commodity.busi.impl;

import com.elreno.commodity.dao.SkuPriceMapper;
import com.elreno.commodity.atom.GenerateSkuPicSeqService;
import com.elreno.commodity.constant.Constant;
import com.quanovio.commodity.busi.distribute.web.QryAndSaveOssProductPicService;
import com.quanovio.commodity.busi.distribute.web.bo.QryAndSaveOssProductPicReqBO;
import com.quanovio.commodity.busi.distribute.web.bo.QryAndSaveOssProductPicRspBO;
import com.elreno.commodity.dao.SkuMapper;
import com.elreno.commodity.dao.SkuPicMapper;
import com.elreno.commodity.po.Sku;
import com.elreno.commodity.po.SkuPic;
import com.quanovio.commodity.util.JschUtils;
import com.quanovio.plugin.base.bo.RspBusiBaseBO;
import com.quanovio.plugin.base.exception.BusinessException;
import com.quanovio.plugin.file.FileClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("qryAndSaveOssProductPicService")
public class QryAndSaveOssProductPicServiceImpl implements QryAndSaveOssProductPicService {
    private static final Logger logger = LoggerFactory.getLogger(QryAndSaveOssProductPicService.class);

    /**
     * Appended to the agreement id to form both the folder and the file name, so agreement 123
     * reads "commodity/123AGR/123AGR.txt", and "123AGR" is the second argument of the upload
     * command.
     */
    public static final String FILE_NAME_SUFFIX = "AGR";
    public static final String FILE_NAME_TXT = ".txt";
    public static final String DELIMITER = "/";
    public static final String OSS_NAME = "oss://";
    /**
     * Extensions are compared after lowercasing, so "PNG" is accepted.
     */
    public static final String[] PIC_FORMAT = {"jpg", "png","jpeg"};
    public static final String FTP_ROOT = "/var/ftp";
    /**
     * Command prefix; uploadPicture appends two single-quoted arguments to it.
     */
    @Value("${UPLOAD_SHELL_COMMAND}")
    private String shellCommond;
    @Value("${OSS_BUCKETNAME}")
    private String bucketName;
    @Value("${OSS_ACCESS_URL}")
    private String accessUrl;
    @Autowired
    private SkuPriceMapper skuPriceMapper;
    @Autowired
    private SkuMapper skuMapper;
    @Autowired
    private SkuPicMapper skuPicMapper;
    @Autowired
    private GenerateSkuPicSeqService generateSkuPicSeqService;

    /**
     * Host and credentials for the SSH session that JschUtils.runShell opens in uploadPicture.
     */
    @Value("${ftp.commodity.host}")
    private String host;

    @Value("${ftp.commodity.user}")
    private String userName;

    @Value("${ftp.commodity.password}")
    private String password;

    @Resource
    FileClient fileClient;

    public QryAndSaveOssProductPicRspBO saveQryOssProductPic(QryAndSaveOssProductPicReqBO qryAndSaveOssProductPicReqBO) {
        logger.debug("获取OSS图片列表业务服务："+qryAndSaveOssProductPicReqBO.toString());
        QryAndSaveOssProductPicRspBO qryAndSaveOssProductPicRspBO = new QryAndSaveOssProductPicRspBO();
        String agreementId = qryAndSaveOssProductPicReqBO.getAgreementId();
        if(StringUtils.isBlank(agreementId)){
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "协议ID不允许为空");
        }
        String supplierIdStr = qryAndSaveOssProductPicReqBO.getSupplierId();
        if(StringUtils.isBlank(supplierIdStr)){
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "铺货商ID不允许为空");
        }
        // Parsed outside the try block, so a non-numeric supplier id surfaces as
        // NumberFormatException rather than a BusinessException.
        Long supplierId = Long.valueOf(supplierIdStr);
        Byte skuLocation = qryAndSaveOssProductPicReqBO.getSkuLocation();
        Map<String, List<String>> skuIdAndPicMap = new HashMap<String, List<String>>();
        Integer picCount = qryOssProductPic(qryAndSaveOssProductPicReqBO,skuIdAndPicMap);
        // An empty listing, or one with no acceptable picture, fails here before any database
        // call.
        if (skuIdAndPicMap.isEmpty()){throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "没有对应的文件信息");}
        logger.debug("获取OSS图片列表："+skuIdAndPicMap.toString());
        try {
            List<Sku> skuList = skuMapper.qrySkuByAgrAndSup(supplierId, Long.valueOf(agreementId), skuLocation);
            qryAndSaveOssProductPicRspBO.setRespCode("0000");
            qryAndSaveOssProductPicRspBO.setRespDesc("成功");
            if (skuList != null && skuList.size() > 0) {
                List<Sku> updateSkuList = new ArrayList<>();
                List<SkuPic> insertSkuPicList = new ArrayList<>();
                List<Long> deletePicSkuIdList = new ArrayList<>();
                int verifyCount = 0;
                // qryOssProductPic counts every accepted picture, including those for SKUs not in
                // skuList, so the ids consumed never exceed picCount as long as the batch returns
                // that many.
                List<Long> skuPicIdList = skuPicMapper.generateSkuPicSeqBatch(picCount);
                for (Sku sku : skuList) {
                    // Map keys come from file names, so the lookup uses the SKU id as a string:
                    // "1001-002.jpg" is stored under "1001".
                    List<String> skuPicList = skuIdAndPicMap.get(sku.getSkuId().toString());
                    if (skuPicList != null && skuPicList.size() > 0) {
                        initSkuPic(sku,skuPicList,insertSkuPicList,qryAndSaveOssProductPicReqBO.getUserId(),updateSkuList,skuPicIdList);
                        // Only SKUs that received pictures have their old rows deleted; SKUs with
                        // no match keep their current pictures.
                        deletePicSkuIdList.add(sku.getSkuId());
                        ++verifyCount;
                    }
                }
                if (updateSkuList.size() > 0) {
                    // Holds one entry per "-001" picture, and only the main picture URL, update
                    // user and time are set on it.
                    skuMapper.updateSkuPicBatchBySkuId(updateSkuList,Long.parseLong(qryAndSaveOssProductPicReqBO.getSupplierId()));
                }
                if (deletePicSkuIdList.size() > 0) {
                    // The delete runs before the insert, and the new rows carry the same SKU ids.
                    skuPicMapper.deleteBySkuIds(supplierId, deletePicSkuIdList);
                }
                if (insertSkuPicList.size() > 0){
                    skuPicMapper.insertSkuPicBatch(insertSkuPicList);
                }
                // Still a success code: with 10 SKUs of which 7 matched, the description reports 3
                // items without pictures.
                if (skuList.size() != verifyCount){
                    qryAndSaveOssProductPicRspBO.setRespDesc("该协议还有"+(skuList.size() - verifyCount)+"条商品未匹配图片");
                }
            }
        } catch (Exception e) {
            // A BusinessException is rethrown with its own code (or the generic code if it has
            // none) and its message; any other exception becomes the generic failure.
            logger.error("核实商品图片服务失败" + e);
            String resultCode="";
            if(e instanceof BusinessException){
                if (org.springframework.util.StringUtils.isEmpty(((BusinessException) e).getMsgCode())) {
                    resultCode="RSP_CODE_BUSI_SERVICE_ERROR";
                } else {
                    resultCode=((BusinessException) e).getMsgCode();
                }
                throw new BusinessException(resultCode,e.getMessage());
            }
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "核实商品图片服务失败");
        }
        return qryAndSaveOssProductPicRspBO;
    }


    /**
     * Builds one SkuPic per URL and takes each id from the head of the shared list, removing it so
     * the next SKU continues where this one stopped. For [".../1001-001.jpg", ".../1001-002.png"]
     * the orders are 0 and 1, and only the first is primary.
     */
    private void initSkuPic(Sku sku,List<String> skuPicList,
                            List<SkuPic> insertSkuPicList, Long userId,List<Sku> updateSkuList,List<Long> skuPicIdList) {
        for (String picUrl : skuPicList) {
            SkuPic skuPic = new SkuPic();
            skuPic.setSkuPicId(skuPicIdList.get(0));
            skuPicIdList.remove(0);
            skuPic.setCommodityId(sku.getCommodityId());
            skuPic.setSkuId(sku.getSkuId());
            skuPic.setSkuPicUrl(picUrl);
            skuPic.setSupplierId(sku.getSupplierId());
            skuPic.setCreateLoginId(userId);
            skuPic.setCreateTime(new Date());
            skuPic.setIsDelete(Constant.IS_DELETE);
            // indexOf finds the first occurrence, so a URL listed twice gets the same order both
            // times.
            int index = skuPicList.indexOf(picUrl);
            skuPic.setPicOrder(index);
            // a picture whose name ends in "-001" is the SKU's main picture
            String picFirst = picUrl.substring(picUrl.lastIndexOf("-")+1,picUrl.lastIndexOf("."));
            // If a SKU has several "-001" files, such as .jpg and .png, each one adds its own
            // main-picture update.
            if (picFirst.equals("001")) {
                skuPic.setIsPrimary(1);
                Sku updatesku = new Sku();
                updatesku.setSkuId(sku.getSkuId());
                updatesku.setSkuMainPicUrl(picUrl);
                updatesku.setUpdateLoginId(userId);
                updatesku.setUpdateTime(new Date());
                updateSkuList.add(updatesku);
            }else {
                skuPic.setIsPrimary(0);
            }
            insertSkuPicList.add(skuPic);
        }
    }

    /**
     * Downloads the listing, keeps lines that look like picture paths, and adds them to the
     * caller's map keyed by SKU id. It returns the number of URLs added, counting duplicates.
     */
    private Integer qryOssProductPic(QryAndSaveOssProductPicReqBO qryAndSaveOssProductPicReqBO,Map<String,List<String>> skuIdAndPicMap) {
        Integer count = 0;
        String agreementId = qryAndSaveOssProductPicReqBO.getAgreementId();
        StringBuilder fileNameSb = new StringBuilder("commodity/" + agreementId);
        fileNameSb.append(FILE_NAME_SUFFIX).append(DELIMITER).append(agreementId).append(FILE_NAME_SUFFIX).append(FILE_NAME_TXT);
        logger.info("oss文件地址："+fileNameSb.toString());
        List<String> picNameList = new ArrayList<String>();
        FileReader reader = null;
        BufferedReader br=null;
        try {
            File file = fileClient.downloadToFile(fileNameSb.toString());
            reader = new FileReader(file);
            br = new BufferedReader(reader);
            String line = null;
            while ((line = br.readLine()) != null) {
                picNameList.add(line);
                logger.info(line);
            }
            // Readers are closed here on success; each catch block closes them itself before
            // converting the error.
            br.close();
            reader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            try {
                if (br!=null)
                    br.close();
                if (reader!=null)
                    reader.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "读取文件异常");
        } catch (IOException e) {
            e.printStackTrace();
            try {
                if (br!=null)
                    br.close();
                if (reader!=null)
                    reader.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "读取文件异常");
        }
        // An empty file leaves the map empty, which the caller treats as an error.
        if (picNameList.size() > 0){
            String regex = OSS_NAME + bucketName;
            List<String> picList = Arrays.asList(PIC_FORMAT);
            for (String picName : picNameList) {
                // Skips lines with no "." or "/" after the first character.
                if (!(picName.lastIndexOf(".")<1 || picName.lastIndexOf("/")<1)){
                    String picUrl = picName.replaceFirst(regex,accessUrl);
                            String picSuffix = picUrl.substring(picUrl.lastIndexOf(".")+1);
                            String picLastName = picUrl.substring(picUrl.lastIndexOf("/")+1);
                            if (!StringUtils.isBlank(picSuffix) && !StringUtils.isBlank(picLastName) && picList.contains(picSuffix.toLowerCase())) {
                                // file names look like "<skuId>-<order>.<ext>"
                                String[] picLastNameS = picLastName.split("-");
                                // Names without a "-" have no SKU id part and are skipped.
                                if (picLastNameS.length < 2) {continue;}
                                List<String> productList = skuIdAndPicMap.get(picLastNameS[0]);
                                if (productList != null && productList.size() != 0) {
                                    String picFirst = picUrl.substring(picUrl.lastIndexOf("-") + 1, picUrl.lastIndexOf("."));
                                    // Moving the "-001" picture to the front gives it picOrder 0.
                                    // The first picture of a SKU goes into a new list, so it is
                                    // first anyway.
                                    if (picFirst.equals("001")) {
                                        productList.add(0, picUrl);
                                    } else {
                                        productList.add(picUrl);
                                    }
                                    ++count;
                                } else {
                                    productList = new ArrayList<String>();
                                    productList.add(picUrl);
                                    skuIdAndPicMap.put(picLastNameS[0], productList);
                                    ++count;
                                }
                            }
                    }
                }
            }
        return count;
    }

    /**
     * Builds "<command> '<FTP root + ftpUrl>' '<agreementId>AGR'". For ftpUrl "/sup1/pics" and
     * agreement 123 that is "<command> '/var/ftp/sup1/pics' '123AGR'". It runs the command
     * remotely and treats any nonzero result as failure.
     */
    @Override
    public RspBusiBaseBO uploadPicture(QryAndSaveOssProductPicReqBO qryAndSaveOssProductPicReqBO) {
        RspBusiBaseBO rspBusiBaseBO = new RspBusiBaseBO();
        String command = new StringBuilder().append(shellCommond).append(" ") .append(shellQuote(ftpPath(qryAndSaveOssProductPicReqBO.getFtpUrl()))).append(" ").append(shellQuote(qryAndSaveOssProductPicReqBO.getAgreementId() + FILE_NAME_SUFFIX)).toString();
        logger.info("upload shell: " + command);
        // The result is compared with 0; any other value throws instead of returning a response.
        int result = JschUtils.runShell(command,host,userName,password);
        if (result != 0) {
            logger.error("获取OSS图片列表业务服务失败，执行脚本错误！");
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "获取OSS图片列表业务服务失败，执行脚本错误！");
        }else {
            rspBusiBaseBO.setRespCode("0000");
            rspBusiBaseBO.setRespDesc("成功");
        }
        return rspBusiBaseBO;
    }

    // resolves the requested folder below the FTP root; parent-directory segments are not accepted
    private static String ftpPath(String ftpUrl) {
        // FTP_ROOT is joined without a separator, so ftpUrl must begin with "/" to land inside it.
        // Segments are split on both slash kinds and trimmed, so "/a/ ../b" is rejected too.
        String path = FTP_ROOT + ftpUrl;
        for (String segment : path.split("[/\\\\]")) {
            if ("..".equals(segment.trim())) {
                throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "FTP路径不合法");
            }
        }
        return path;
    }

    // wraps a value in single quotes so the remote shell treats it as one literal argument
    private static String shellQuote(String value) {
        // Each embedded quote closes the quoted string, adds an escaped quote and reopens it, so
        // it's becomes 'it'\''s'. A null value becomes the text 'null'.
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }
}
