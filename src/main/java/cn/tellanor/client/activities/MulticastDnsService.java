package cn.tellanor.client.activities;

/** 类型只用于 TvAssistantActivity 未使用的 dnsService 字段 */
interface MulticastDnsService {
}
