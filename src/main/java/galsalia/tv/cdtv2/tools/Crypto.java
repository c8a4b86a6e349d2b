package galsalia.tv.cdtv2.tools;

/**
 * 加密工具（调用处只 new 一个实例）
 */
public class Crypto {
}
