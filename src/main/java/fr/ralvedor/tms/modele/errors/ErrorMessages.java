/*
 * Maps numeric error codes to display strings in one shared table that is built eagerly. The
 * static initializer fills the map once when the class is first initialized, and callers then read
 * it through the public field, typically with get(code). Each stored string repeats its own key in
 * parentheses before the text, so a looked-up value can be shown as is without formatting the code
 * separately. Codes are sparse, running from 1 to 811 with gaps, and nothing here checks or
 * normalizes an incoming code before lookup.
 */
package fr.ralvedor.tms.modele.errors;

import java.util.HashMap;

/**
 * Holds only static state, and the final modifier prevents subclassing; every value lives in the
 * single map below rather than in instances.
 */
public final class ErrorMessages {

    /**
     * Lookup table keyed by boxed Integer codes. get returns null for any code without an entry,
     * such as 3 or 999, so callers need a fallback for unknown codes. Because the keys are
     * Integer, passing a Long or Short to get finds nothing even when the numeric value matches,
     * while an int argument autoboxes and matches. The final modifier fixes only the reference, so
     * put or remove on this map still changes what every caller sees.
     */
    public static final HashMap<Integer, String> messages;

    static {
        // Runs once, during class initialization, before any code can read the field, and class
        // initialization locking lets other threads see the filled map after that point. The raw
        // constructor result is converted unchecked to the field's parameterized type, while the
        // puts below are still typed through the declared field.
        messages = new HashMap();
        // Each key below appears once, so no later put overwrites an earlier one. Adding a code
        // that already exists would silently replace its text, since put keeps only the last value
        // for a key. Keep the parenthesized number in each text equal to its key so displayed
        // strings stay consistent with lookups.
        messages.put(1, "(1) Lamp Door Open");
        messages.put(2, "(2) Lamp OverTemp");
        messages.put(4, "(4) GPSU (12V) Fail");
        messages.put(5, "(5) Lamp Unlit");
        messages.put(6, "(6) House OverTime");
        messages.put(8, "(8) LPSU OverTemp");
        messages.put(12, "(12) E2PROM R Fail");
        messages.put(13, "(13) Interlock Fail");
        messages.put(15, "(15) E2PROM W Fail");
        messages.put(17, "(17) Pump Stop");
        messages.put(120, "(120) DLP Ack Fail");
        messages.put(121, "(121) Lens Fail");
        messages.put(123, "(123) Bulb OverTime");
        messages.put(125, "(125) LPSU Fail");
        messages.put(128, "(128) OutRange");
        messages.put(129, "(129) Down Lamp Power");
        messages.put(130, "(130) MMS Comm Fail");
        messages.put(131, "(131) MMS Fan Stop");
        messages.put(132, "(132) MMS Fail");
        messages.put(133, "(133) MM Reset");
        messages.put(140, "(140) DLP CommR Fail");
        messages.put(141, "(141) DLP CommE Fail");
        messages.put(145, "(145) SensorFail Outside Air");
        messages.put(146, "(146) SensorFail LPSU Intake");
        messages.put(147, "(147) SensorFail Exhaust");
        messages.put(148, "(148) SensorFail DMD-B");
        // Fan0 through Fan9 stop codes take consecutive keys 150 to 159, so Fan n maps to 150 + n
        // here. The same naming continues at 245 for Fan10 onward rather than at 160, which holds
        // a different fan entry.
        messages.put(150, "(150) Fan0 Stop");
        messages.put(151, "(151) Fan1 Stop");
        messages.put(152, "(152) Fan2 Stop");
        messages.put(153, "(153) Fan3 Stop");
        messages.put(154, "(154) Fan4 Stop");
        messages.put(155, "(155) Fan5 Stop");
        messages.put(156, "(156) Fan6 Stop");
        messages.put(157, "(157) Fan7 Stop");
        messages.put(158, "(158) Fan8 Stop");
        messages.put(159, "(159) Fan9 Stop");
        messages.put(160, "(160) GPSU Fan Stop");
        messages.put(162, "(162) Lamp Fan0 Stop");
        messages.put(163, "(163) Lamp Fan1 Stop");
        messages.put(164, "(164) ICP Fan Stop");
        messages.put(165, "(165) GPI MACRO Selection Invalid");
        messages.put(166, "(166) GPI Control Invalid");
        messages.put(170, "(170) OverTemp.Outside Air");
        messages.put(171, "(171) OverTemp Precaution");
        messages.put(172, "(172) OverTemp.Exhaust");
        messages.put(173, "(173) OverTemp.DMD-B");
        messages.put(174, "(174) Bulb Entry");
        messages.put(177, "(177) Tamper Fail");
        messages.put(178, "(178) Marriage Tamper Fail");
        messages.put(180, "(180) CPU Fail");
        messages.put(187, "(187) GPSU (24V) Fail");
        messages.put(201, "(201) Error Log Write Fail");
        messages.put(210, "(210) Unknown LPSU Model");
        messages.put(211, "(211) LPSU Fan Stop");
        messages.put(213, "(213) 12V Outside range");
        messages.put(214, "(214) 24V Outside range");
        messages.put(215, "(215) Lamp Filter Time Over");
        messages.put(216, "(216) Body Filter Time Over");
        messages.put(220, "(220) AC On Fan Exchange Time");
        messages.put(221, "(221) Power On Fan Exchange Time");
        messages.put(222, "(222) Lamp Fan Exchange Time");
        messages.put(230, "(230) Router Fail");
        messages.put(231, "(231) SensorFail Opt");
        messages.put(232, "(232) MAC Write Fail");
        messages.put(233, "(233) Illegal MAC Address");
        messages.put(235, "(235) Router Self Check Fail");
        messages.put(236, "(236) Router Firmware Update Fail");
        messages.put(240, "(240) SIB Comm Fail");
        messages.put(241, "(241) SIB Error");
        messages.put(242, "(242) SIB FPGA Reboot");
        // Fan10 to Fan14 resume at 245, so for these fans the key is 235 + n; for example, Fan12
        // gives 235 + 12 = 247, which matches the entry below.
        messages.put(245, "(245) Fan10 Stop");
        messages.put(246, "(246) Fan11 Stop");
        messages.put(247, "(247) Fan12 Stop");
        messages.put(248, "(248) Fan13 Stop");
        messages.put(249, "(249) Fan14 Stop");
        // Precaution entries for Fan0 to Fan9 sit exactly 100 above the matching stop codes, for
        // example Fan3 Stop 153 and Fan3 Stop Precaution 253. That offset does not hold for Fan10
        // to Fan14, whose precaution codes 264 to 268 are 19 above their stop codes 245 to 249.
        messages.put(250, "(250) Fan0 Stop Precaution");
        messages.put(251, "(251) Fan1 Stop Precaution");
        messages.put(252, "(252) Fan2 Stop Precaution");
        messages.put(253, "(253) Fan3 Stop Precaution");
        messages.put(254, "(254) Fan4 Stop Precaution");
        messages.put(255, "(255) Fan5 Stop Precaution");
        messages.put(256, "(256) Fan6 Stop Precaution");
        messages.put(257, "(257) Fan7 Stop Precaution");
        messages.put(258, "(258) Fan8 Stop Precaution");
        messages.put(259, "(259) Fan9 Stop Precaution");
        messages.put(260, "(260) Lamp Fan0 Stop Precaution");
        messages.put(261, "(261) Lamp Fan1 Stop Precaution");
        messages.put(262, "(262) Pump Stop Precaution");
        messages.put(263, "(263) ICP Fan Stop Precaution");
        messages.put(264, "(264) Fan10 Stop Precaution");
        messages.put(265, "(265) Fan11 Stop Precaution");
        messages.put(266, "(266) Fan12 Stop Precaution");
        messages.put(267, "(267) Fan13 Stop Precaution");
        messages.put(268, "(268) Fan14 Stop Precaution");
        messages.put(270, "(270) SD Tamper Terminate");
        messages.put(271, "(271) IMB:SD Tamper Terminate");
        messages.put(280, "(280) Bulb Warranty Over");
        // Several texts here reappear under other keys, for example 301 and 410 both read System
        // Error. They stay distinct entries because the keys differ, so a reverse lookup from text
        // to code would be ambiguous.
        messages.put(301, "(301) System Error");
        messages.put(302, "(302) Self Test Error");
        messages.put(303, "(303) Install Release Package Error");
        messages.put(304, "(304) Load Release Package Error");
        messages.put(305, "(305) Key Error");
        messages.put(306, "(306) Certificate Error");
        messages.put(317, "(317) ICP Normal Configuration Error");
        messages.put(318, "(318) ICP Boot Configuration Error");
        messages.put(319, "(319) FMT Normal Configuration Error");
        messages.put(320, "(320) FMT Boot Configuration Error");
        messages.put(321, "(321) FMT Satellite Configuration Error");
        // The four supply voltage texts at 322 to 325 recur at 450 to 453, 128 keys higher, with
        // identical wording apart from the number.
        messages.put(322, "(322) 1.20V Supply out of range");
        messages.put(323, "(323) 1.80V Supply out of range");
        messages.put(324, "(324) 2.50V Supply out of range");
        messages.put(325, "(325) 3.30V Regulator out of range");
        messages.put(326, "(326) ICP FPGA Temperature out of range");
        messages.put(327, "(327) FMT FPGA Temperature out of range");
        messages.put(328, "(328) ICP Flash Update Error");
        messages.put(329, "(329) FMT Sequence Data File Mismatch");
        messages.put(330, "(330) FMT DMD Data File Mismatch");
        messages.put(331, "(331) FMT Flash Checksum Error - Sequence Data");
        messages.put(332, "(332) FMT Flash Checksum Error - DMD Data");
        messages.put(333, "(333) Satellite Hardware Mismatch");
        messages.put(334, "(334) FMT Flash Update Error");
        // Red, Green and Blue each get a run of seven codes in the same order, starting at 335,
        // 342 and 349. The same message for the next color is 7 higher, for example Red Satellite
        // Serial Link Error 336 and Green Satellite Serial Link Error 343.
        messages.put(335, "(335) Red Satellite Reports Reset");
        messages.put(336, "(336) Red Satellite Serial Link Error");
        messages.put(337, "(337) Red Satellite Firmware Configuration Error");
        messages.put(338, "(338) Red DAD1000 Bias Under Voltage Error");
        messages.put(339, "(339) Red DAD1000 Reset Under Voltage Error");
        messages.put(340, "(340) Red DAD1000 Offset Under Voltage Error");
        messages.put(341, "(341) Red DAD1000 Thermal Shutdown Error");
        messages.put(342, "(342) Green Satellite Reports Reset");
        messages.put(343, "(343) Green Satellite Serial Link Error");
        messages.put(344, "(344) Green Satellite Firmware Configuration Error");
        messages.put(345, "(345) Green DAD1000 Bias Under Voltage Error");
        messages.put(346, "(346) Green DAD1000 Reset Under Voltage Error");
        messages.put(347, "(347) Green DAD1000 Offset Under Voltage Error");
        messages.put(348, "(348) Green DAD1000 Thermal Shutdown Error");
        messages.put(349, "(349) Blue Satellite Reports Reset");
        messages.put(350, "(350) Blue Satellite Serial Link Error");
        messages.put(351, "(351) Blue Satellite Firmware Configuration Error");
        messages.put(352, "(352) Blue DAD1000 Bias Under Voltage Error");
        messages.put(353, "(353) Blue DAD1000 Reset Under Voltage Error");
        messages.put(354, "(354) Blue DAD1000 Offset Under Voltage Error");
        messages.put(355, "(355) Blue DAD1000 Thermal Shutdown Error");
        messages.put(356, "(356) RTC Error");
        messages.put(370, "(370) ICP Frame Memory Test Result Fail");
        messages.put(372, "(372) ICP Data Path Signature Test Result Fail");
        // 400 stands alone before the block that starts at 410. Its text and the later 500 entry
        // differ in their first word, so they do not follow the 100 offset that links most codes
        // in those two ranges.
        messages.put(400, "(400) Enigma Comm Fail");
        messages.put(410, "(410) System Error");
        messages.put(411, "(411) Self Test Error");
        messages.put(412, "(412) Install Release Package Error");
        messages.put(413, "(413) Load Release Package Error");
        messages.put(414, "(414) TI Login List Package Error");
        messages.put(415, "(415) Security Officer Login List Package Error");
        messages.put(419, "(419) Certificate or Key Error");
        messages.put(420, "(420) ICP Communications Status");
        messages.put(426, "(426) User Loader Integrity Error");
        messages.put(427, "(427) Main Application Integrity Error");
        messages.put(428, "(428) RNG Hardware Integrity Error");
        messages.put(429, "(429) DRNG Algorithm Integrity Error");
        messages.put(430, "(430) RSA Algorithm Integrity Error");
        messages.put(431, "(431) AES Algorithm Integrity Error");
        messages.put(432, "(432) HMAC Algorithm Integrity Error");
        messages.put(433, "(433) SHA Algorithm Integrity Error");
        messages.put(434, "(434) TLS Integrity Error");
        messages.put(435, "(435) FPGA Configuration Integrity Error");
        messages.put(436, "(436) FPGA CineLink 2 Decryption Integrity Error");
        messages.put(437, "(437) RTC Error");
        messages.put(442, "(442) FPGA Configuration Error");
        messages.put(443, "(443) FPGA Temperature out of range");
        messages.put(446, "(446) RNG Hardware Duplicate Output Error");
        messages.put(447, "(447) DRNG Algorithm Duplicate Output Error");
        messages.put(450, "(450) 1.20V Supply out of range");
        messages.put(451, "(451) 1.80V Supply out of range");
        messages.put(452, "(452) 2.50V Supply out of range");
        messages.put(453, "(453) 3.30V Regulator out of range");
        // The SelfTest entries from 458 to 468 follow the integrity errors at 426 to 436 in the
        // same order, 32 higher, for example 430 RSA Algorithm Integrity Error and 462 SelfTest
        // RSA Algorithm Integrity Error.
        messages.put(458, "(458) SelfTest User Loader Integrity Error");
        messages.put(459, "(459) SelfTest Main Application Integrity Error");
        messages.put(460, "(460) SelfTest RNG Hardware Integrity Error");
        messages.put(461, "(461) SelfTest DRNG Algorithm Integrity Error");
        messages.put(462, "(462) SelfTest RSA Algorithm Integrity Error");
        messages.put(463, "(463) SelfTest AES Algorithm Integrity Error");
        messages.put(464, "(464) SelfTest HMAC Algorithm Integrity Error");
        messages.put(465, "(465) SelfTest SHA Algorithm Integrity Error");
        messages.put(466, "(466) SelfTest TLS Integrity Error");
        messages.put(467, "(467) SelfTest FPGA Configuration Integrity Error");
        messages.put(468, "(468) SelfTest FPGA CineLink. 2 Decryption Integrit");
        messages.put(474, "(474) Security Tamper");
        messages.put(475, "(475) Top Side Security Enclosure Open");
        messages.put(476, "(476) Bottom Side Security Enclosure Open");
        messages.put(477, "(477) Security Battery Event");
        messages.put(478, "(478) Software Commanded Zeroization");
        messages.put(481, "(481) Security Enclosure Not Armed");
        messages.put(482, "(482) Physical Marriage Tamper");
        messages.put(483, "(483) Logical Marriage Tamper");
        messages.put(484, "(484) Marriage NOT Active");
        messages.put(486, "(486) Service Door Tamper");
        messages.put(487, "(487) Security Log Error");
        messages.put(488, "(488) Security Battery Low Warning");
        messages.put(489, "(489) Security Log Warning");
        messages.put(500, "(500) IMB Comm Fail");
        // Every IMB: entry except 550 repeats a text from the 400 range at exactly 100 higher,
        // such as 474 Security Tamper and 574 IMB:Security Tamper. 550 instead holds one combined
        // supply voltage message rather than mirroring the four entries at 450 to 453.
        messages.put(510, "(510) IMB:System Error");
        messages.put(511, "(511) IMB:Self Test Error");
        messages.put(519, "(519) IMB:Certificate or Key Error");
        messages.put(520, "(520) IMB:ICP Communications Status");
        messages.put(537, "(537) IMB:RTC Error");
        messages.put(543, "(543) IMB:FPGA Temperature out of range");
        messages.put(550, "(550) IMB:Supply voltage out of range");
        messages.put(574, "(574) IMB:Security Tamper");
        messages.put(577, "(577) IMB:Security Battery Event");
        messages.put(581, "(581) IMB:Security Enclosure Not Armed");
        messages.put(582, "(582) IMB:Physical Marriage Tamper");
        messages.put(583, "(583) IMB:Logical Marriage Tamper");
        messages.put(584, "(584) IMB:Marriage NOT Active");
        messages.put(586, "(586) IMB:Service Door Tamper");
        messages.put(588, "(588) IMB:Security Battery Low Warning");
        // From 700 up, Lamp1 and Lamp2, Ballast1 and Ballast2, and the two lamp doors sit on
        // adjacent keys, such as 710 and 711 or 764 and 765, so the second item of each pair is
        // the first key plus one.
        messages.put(700, "(700) Slave Comm Fail");
        messages.put(701, "(701) Slave Status Fail");
        messages.put(702, "(702) Lamp Lit Change");
        messages.put(703, "(703) Slave Comm Ack Fail");
        messages.put(710, "(710) Lamp1 OverTime");
        messages.put(711, "(711) Lamp2 OverTime");
        messages.put(740, "(740) SensorFail Inlet");
        messages.put(741, "(741) SensorFail DMD");
        messages.put(750, "(750) OverTemp.DMD Precaution");
        messages.put(751, "(751) OverTemp.Inlet Precaution");
        messages.put(752, "(752) Down Lamp Power Activated");
        messages.put(753, "(753) OverTemp.Ballast1 Precaution");
        messages.put(754, "(754) OverTemp.Ballast2 Precaution");
        messages.put(760, "(760) OverTemp.DMD");
        messages.put(761, "(761) OverTemp.Inlet");
        messages.put(762, "(762) OverTemp.Lamp");
        messages.put(764, "(764) OverTemp.Ballast1");
        messages.put(765, "(765) OverTemp.Ballast2");
        messages.put(781, "(781) Interlock Open");
        messages.put(782, "(782) SystemI2cFail");
        messages.put(783, "(783) EepromFail");
        messages.put(784, "(784) EepVersionFail");
        messages.put(785, "(785) SoftwareI2cFail");
        messages.put(786, "(786) PreCooling");
        messages.put(787, "(787) Lamp1 Door Open");
        messages.put(788, "(788) Lamp2 Door Open");
        messages.put(789, "(789) Ballast1UartError");
        messages.put(790, "(790) Ballast2UartError");
        messages.put(791, "(791) FanInitError");
        messages.put(792, "(792) ExGpioFail");
        messages.put(793, "(793) Notch Filter Open");
        // Fan15 and Fan16 use 800 and 801, with precaution codes 10 higher at 810 and 811. This is
        // a third offset, distinct from the 100 used for Fan0 to Fan9 and the 19 used for Fan10 to
        // Fan14.
        messages.put(800, "(800) Fan15 Stop");
        messages.put(801, "(801) Fan16 Stop");
        messages.put(810, "(810) Fan15 Stop Precaution");
        messages.put(811, "(811) Fan16 Stop Precaution");
    }

}
