// Stand-in for the QiYu customer-service SDK's power-saving settings (defaults only).
package com.qiyukf.unicorn.api;

public class SavePowerConfig {
}
